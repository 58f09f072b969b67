/*
 * Copies the audio and video tracks of one file into a new MP4 on a background thread and reports
 * start, progress and outcome on the main thread. compress checks the paths and starts a
 * CompressTask. run writes into a ".tmp" file beside the output and renames it only on success, so
 * the output path is not written while copying. The cancelled flag is read by both the copy loop
 * and run, and the callback can be swapped at any time because each post reads it only when it
 * runs.
 */
package android.text.sdk;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Writes a video into a new MP4 file through MediaExtractor and MediaMuxer, reporting progress.
 * The tracks are copied as they are: no codec library is part of the build, so the streams are not
 * re-encoded and the output is not smaller than the source; the quality level is only recorded.
 */
public class VideoCompressor {

    /** What a run reports (on the main thread). */
    public interface CompressCallback {
        void onStart();

        /** progress 0..100 */
        void onProgress(float progress);

        void onSuccess();

        void onError();

        void onCancel();
    }

    /** A running job. */
    public static class CompressTask implements Runnable {
        private final String inputPath;
        private final String outputPath;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Volatile because the main thread may set it while the worker posts; a null callback
         * drops every report.
         */
        private volatile CompressCallback callback;
        /**
         * Set by cancel from any thread and polled by the copy loop before each sample.
         */
        private volatile boolean cancelled;

        CompressTask(String inputPath, String outputPath, CompressCallback callback) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
            this.callback = callback;
        }

        public void setCallback(CompressCallback callback) {
            this.callback = callback;
        }

        /** stops the job; the partial output is removed */
        public boolean cancel(boolean mayInterrupt) {
            // Only raises the flag; the worker notices it at the next sample, and run then deletes
            // the temp file and reports onCancel. Always returns true.
            cancelled = true;
            return true;
        }

        @Override
        public void run() {
            // Code 0 is onStart; post maps 1 to progress, 2 to success, 3 to error and anything
            // else to cancel.
            post(0, 0f);
            File output = new File(outputPath);
            File temp = new File(outputPath + ".tmp");
            boolean ok = false;
            // Any exception from extraction or muxing counts as a failure.
            try {
                ok = copy(temp);
            } catch (Exception e) {
                ok = false;
            }
            // Cancellation wins over success: even a finished copy is discarded when the flag is
            // set.
            if (cancelled) {
                temp.delete();
                post(4, 0f);
            } else if (ok && temp.renameTo(output)) {
                post(2, 100f);
            } else {
                temp.delete();
                post(3, 0f);
            }
        }

        private boolean copy(File temp) throws Exception {
            MediaExtractor extractor = new MediaExtractor();
            MediaMuxer muxer = null;
            try {
                extractor.setDataSource(inputPath);
                // The muxer writes to the temp path, not to the final output.
                muxer = new MediaMuxer(temp.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                int trackCount = extractor.getTrackCount();
                int[] trackMap = new int[trackCount];
                long duration = 0;
                int bufferSize = 1024 * 1024;
                for (int i = 0; i < trackCount; i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    // Tracks other than audio and video, or with no MIME type, are mapped to -1
                    // and never selected, so the extractor yields no samples for them.
                    if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                        trackMap[i] = -1;
                        continue;
                    }
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The longest selected track sets the duration that progress is measured
                        // against.
                        duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        // The buffer must hold the largest sample; 1 MiB is the floor, raised by
                        // any track's declared max input size.
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
                // Every track must be added before start, hence the separate first pass.
                muxer.start();
                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                float lastProgress = 0f;
                while (!cancelled) {
                    info.offset = 0;
                    info.size = extractor.readSampleData(buffer, 0);
                    // A negative size marks the end of all selected tracks.
                    if (info.size < 0) {
                        break;
                    }
                    int track = trackMap[extractor.getSampleTrackIndex()];
                    info.presentationTimeUs = extractor.getSampleTime();
                    // Only the sync flag is carried over, as the key-frame flag the muxer expects.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    if (track >= 0) {
                        muxer.writeSampleData(track, buffer, info);
                    }
                    if (duration > 0) {
                        // E.g. a duration of 10,000,000 µs and a sample at 2,500,000 µs gives 25.
                        // The cap at 99 leaves 100 for success alone, and reports are throttled to
                        // steps of at least one point.
                        float progress = Math.min(99f, info.presentationTimeUs * 100f / duration);
                        if (progress - lastProgress >= 1f) {
                            lastProgress = progress;
                            post(1, progress);
                        }
                    }
                    extractor.advance();
                }
                // stop finalises the MP4 file; when cancelled, the result is false and run
                // discards the temp file.
                muxer.stop();
                return !cancelled;
            } finally {
                extractor.release();
                if (muxer != null) {
                    // A release failure after a failed start or stop is swallowed, so it does not
                    // replace an exception already thrown from the try block.
                    try {
                        muxer.release();
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
        }

        private void post(final int what, final float progress) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback is read when the message runs, so one set or cleared after
                    // posting is the one used.
                    CompressCallback cb = callback;
                    if (cb == null) {
                        return;
                    }
                    switch (what) {
                        case 0:
                            cb.onStart();
                            break;
                        case 1:
                            cb.onProgress(progress);
                            break;
                        // Success reports 100 through onProgress before onSuccess.
                        case 2:
                            cb.onProgress(progress);
                            cb.onSuccess();
                            break;
                        case 3:
                            cb.onError();
                            break;
                        default:
                            cb.onCancel();
                            break;
                    }
                }
            });
        }
    }

    /** starts writing inputPath into outputPath (the level is the caller's quality choice) */
    public static CompressTask compress(int level, String inputPath, String outputPath, CompressCallback callback) {
        CompressTask task = new CompressTask(inputPath, outputPath, callback);
        // Missing paths, or an output equal to the input when compared as absolute paths, fail at
        // once with onError and no thread is started; the task is still returned.
        if (inputPath == null || outputPath == null || new File(inputPath).getAbsolutePath().equals(new File(outputPath).getAbsolutePath())) {
            task.post(3, 0f);
            return task;
        }
        new Thread(task, "video-compress").start();
        return task;
    }
}
