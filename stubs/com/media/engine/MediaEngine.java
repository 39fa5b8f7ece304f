// Stand-in for the player's media engine (a decoder and renderer, not rebuilt here): it fetches the
// file at the URL (http on this machine, or file:), reads the duration from the MP4 header (moov/mvhd),
// and plays it on the clock: the position moves with SystemClock.uptimeMillis while it plays, and it
// completes at the duration. It decodes and draws nothing. The fetch runs when the main looper runs
// what prepareAsync posts, so events come in a fixed order; every event arrives on the main thread.
package com.media.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;

public class MediaEngine {
    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(String what);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private String url;
    private Listener listener;
    private long duration = -1;
    /** The position when the clock last started or stopped, and the clock then. */
    private long position;
    private long startedAt;
    private boolean playing;

    public void setDataSource(String url) {
        this.url = url;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void prepareAsync() {
        mainHandler.post(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                duration = readDuration(ByteBuffer.wrap(bytes.toByteArray()));
            } catch (IOException | RuntimeException e) {
                duration = -1;
            }
            if (listener == null) {
                return;
            }
            if (duration < 0) {
                listener.onError("cannot play " + url);
            } else {
                listener.onPrepared();
            }
        });
    }

    public void start() {
        if (duration < 0 || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        mainHandler.postDelayed(completion, duration - position);
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    public void seekTo(long ms) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(ms, duration));
        if (wasPlaying) {
            start();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The duration in milliseconds, or -1 before the file is prepared. */
    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    /** The whole file is fetched before it plays. */
    public int getBufferedPercentage() {
        return duration < 0 ? 0 : 100;
    }

    public void release() {
        pause();
        listener = null;
        duration = -1;
        position = 0;
    }

    private void complete() {
        position = duration;
        playing = false;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /** The movie header's duration in ms: boxes are a 32-bit size and a 4-letter type; moov holds mvhd. */
    private static long readDuration(ByteBuffer file) {
        while (file.remaining() >= 8) {
            int start = file.position();
            long size = file.getInt() & 0xffffffffL;
            String type = new String(new byte[]{file.get(), file.get(), file.get(), file.get()});
            if (type.equals("moov")) {
                continue;
            }
            if (type.equals("mvhd")) {
                int version = file.get();
                file.position(file.position() + 3 + (version == 1 ? 16 : 8));
                long timescale = file.getInt() & 0xffffffffL;
                long units = version == 1 ? file.getLong() : file.getInt() & 0xffffffffL;
                return units * 1000 / timescale;
            }
            if (size < 8) {
                break;
            }
            file.position((int) (start + size));
        }
        return -1;
    }
}
