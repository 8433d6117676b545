/*
 * List adapter for conversation audio files. Each row shows the file's name, a play/stop button
 * and a mark when it is the selected row. A tap on the name reports the position through
 * ConversationItemListener.onSelect. A long press either asks for confirmation and then reports
 * onDelete, or shows a notice when the file can't be deleted. One MediaPlayer shared by all rows
 * previews the files, so at most one plays at a time.
 */
package com.renvibex.android.fakecall.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Dialogs;
import com.github.mathieudebrito.utils.Logs;
import com.renvibex.android.fakecall.R;
import com.renvibex.android.fakecall.models.ConversationFile;
import com.renvibex.android.fakecall.models.ConversationFileCollection;

public class ConversationListAdapter extends BaseAdapter{

	/**
	 * The adapter only reports positions; changing the files or the selection is left to the
	 * listener's owner.
	 */
	public interface ConversationItemListener{
		public void onSelect(int position);
		public void onDelete(int position);
	}

	private Activity activity;
	private LayoutInflater inflater;
	private ConversationFileCollection files;
	private ConversationItemListener listener;
	/**
	 * Fixed at construction with no setter, so moving the selection mark needs a new adapter.
	 */
	private int selectedPosition;

	private MediaPlayer mediaPlayer;
	/**
	 * Button of the row whose playback was last started; it is set together with mediaPlayer, so
	 * it is non-null whenever mediaPlayer is.
	 */
	private ImageButton playingButton;

	public ConversationListAdapter(Activity activity, ConversationFileCollection files, ConversationItemListener listener, int selectedPosition){
		inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		this.activity = activity;
		this.files = files;
		this.listener = listener;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getItemViewType(int position){
		return position;
	}

	@Override
	public int getViewTypeCount(){
		return 1;
	}

	@Override
	public int getCount(){
		return files.size();
	}

	@Override
	public Object getItem(int position){
		// Returns the boxed position rather than the ConversationFile; callers use files.get for
		// the data.
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// List position
		final ConversationFile file = files.get(position);
		// Create item view
		View view;
		// A fresh row is inflated on every call and convertView is ignored, so no recycled row can
		// keep an earlier row's listeners or the INVISIBLE play button set below.
		view = inflater.inflate(R.layout.conversation_item, null);

		TextView txtName = (TextView) view.findViewById(R.id.txtName);
		final ImageButton btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
		ImageView imgSelected = (ImageView) view.findViewById(R.id.imgSelected);

		txtName.setText(file.getName());
		// Only a file with an empty path has its play button hidden.
		if (file.getPath().compareToIgnoreCase("") == 0) {
			btnPlay.setVisibility(View.INVISIBLE);
		}

		if(position == selectedPosition){
			imgSelected.setVisibility(View.VISIBLE);
		}
		else{
			imgSelected.setVisibility(View.INVISIBLE);
		}

		txtName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logs.log("Select position : "+position);
				listener.onSelect(position);
			}
		});
		txtName.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				Logs.log("Delete position : "+position);
				if(file.isDeletable()){
					Dialogs.ask(activity, activity.getString(R.string.conversation_delete_comfirmation), new View.OnClickListener() {
						public void onClick(View v) {
							listener.onDelete(position);
						}
					});
				}
				else{
					Dialogs.notify(activity, activity.getString(R.string.conversation_title), activity.getString(R.string.conversation_delete_not_able));
				}
				// The long press is not consumed, so the view's normal click handling can still
				// run when the finger is lifted.
				return false;
			}
		});
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The adapter holds one player for all rows. Any tap stops and releases the one
				// already playing and puts its button back to play; a tap on the button showing
				// stop ends there.
				boolean stopOnly = false;
				if (mediaPlayer != null) {
					try {
						// Example: tapping the same row's button while it plays gives true and
						// only stops; tapping it after playback ended gives false, so the file
						// starts again.
						stopOnly = playingButton == btnPlay && mediaPlayer.isPlaying();
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					playingButton.setBackgroundResource(R.drawable.play);
					if (stopOnly) {
						return;
					}
				}
				try {
					mediaPlayer = new MediaPlayer();
					playingButton = btnPlay;
					if (file.isStoredOnExternalStorage()) {
						// Files on external storage are played from their path, and prepare()
						// blocks until the player is ready.
						mediaPlayer.setDataSource(file.getPath());
						mediaPlayer.prepare();
					}
					else {
						// Built-in resources go through create(), which returns an already
						// prepared player; the one made above is released first.
						mediaPlayer.release();
						mediaPlayer = MediaPlayer.create(activity, file.getResource());
					}
					mediaPlayer.start();
					// On completion only the icon goes back to play; the finished player is kept
					// until the next tap releases it.
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer arg0) {
							btnPlay.setBackgroundResource(R.drawable.play);
						}
					});
					btnPlay.setBackgroundResource(R.drawable.stop);
				} catch (Exception e) {
					// On any failure the error is printed and the button keeps the play icon.
					e.printStackTrace();
				}
			}
		});
		return view;
	}
}
