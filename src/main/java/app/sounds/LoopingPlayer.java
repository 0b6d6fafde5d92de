/*
 * Plays one raw sound resource in a loop using two MediaPlayer instances. The current player is
 * chained to a freshly created successor. When the current player completes, it is released, the
 * successor is promoted, and another successor is chained.
 */
package app.sounds;

import android.content.Context;
import android.media.MediaPlayer;

public class LoopingPlayer {
    public Context context = null;
    public int resourceId = 0;
    public MediaPlayer currentPlayer = null;
    public MediaPlayer nextPlayer = null;
    /**
     * Runs on the finished player. Promoting nextPlayer before prepareNext makes the newly
     * promoted player the one that gets a successor and this listener, so at most two players are
     * held at once.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.reset();
            mediaPlayer.release();
            currentPlayer = nextPlayer;
            prepareNext();
        }
    };

    public LoopingPlayer(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
        currentPlayer = MediaPlayer.create(this.context, resourceId);
        currentPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                currentPlayer.start();
            }
        });
        prepareNext();
    }

    // Chains a fresh player after the current one so the sound loops without a gap
    public final void prepareNext() {
        nextPlayer = MediaPlayer.create(this.context, this.resourceId);
        currentPlayer.setNextMediaPlayer(nextPlayer);
        currentPlayer.setOnCompletionListener(completionListener);
    }

    public boolean isPlaying() {
        return currentPlayer.isPlaying();
    }
}
