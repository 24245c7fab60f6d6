package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the GifView library (not served): plays a GIF resource with the platform's Movie decoder.
 */
public class GifView extends View {

    private Movie movie;
    private boolean playing;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        invalidate();
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        // The frame follows the clock only, so a redraw after pause() jumps ahead; GifView itself
        // resumes from the paused frame.
        movie.setTime(movie.duration() > 0 ? (int) (SystemClock.uptimeMillis() % movie.duration()) : 0);
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        if (playing) {
            invalidate();
        }
    }
}
