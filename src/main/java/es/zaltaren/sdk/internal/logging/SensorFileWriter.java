/*
 * Buffers text lines in memory and appends them to a per-session file, flushing at most about once
 * per second. startRecording names the file and sets the flush clock. append collects lines and,
 * once a second has passed since the last flush, swaps in a fresh buffer and writes the old one.
 * stopRecording writes whatever remains. Those three methods are synchronized on the instance, so
 * swaps and writes do not interleave.
 */
package es.zaltaren.sdk.internal.logging;

import es.zaltaren.sdk.utils.common.DeviceUtils;
import es.zaltaren.sdk.utils.common.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SensorFileWriter {

    private static final String TAG = "d";
    private List<String> buffer = new ArrayList<>();
    private File file;

    boolean recording;

    private long lastFlushTime;

    private void writeBuffer(List<String> buffer) {
        // Until startRecording has set the clock and the file, nothing is written.
        if (lastFlushTime == 0 || file == null) return;
        FileOutputStream stream = null;
        try {
            // Append mode, so each flush adds to the file rather than replacing it.
            stream = new FileOutputStream(file, true);

            for (String line : buffer) {
                stream.write(line.getBytes());
            }

            stream.close();
        } catch (IOException e) {
            // The lines are dropped when the file cannot be written.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    final synchronized void stopRecording() {
        writeBuffer(buffer);
        buffer.clear();
        recording = false;
    }

    final synchronized void startRecording(long sessionId, long systemTimeInMilliseconds) {
        lastFlushTime = systemTimeInMilliseconds;
        File externalDir = FileUtils.getExternalDir("inertial");
        String fileName =
            String.format(Locale.getDefault(),
                "Inertial_%d_%d_%s",
                sessionId,
                systemTimeInMilliseconds,
                DeviceUtils.formatDate(new Date(systemTimeInMilliseconds)));
        file = new File(externalDir, fileName);
        recording = true;
    }

    final synchronized void append(String line) {

        buffer.add(line);
        long currentTime = System.currentTimeMillis();
        // E.g. with the last flush at 5000 ms, a line at 5800 ms is only buffered; a line at 6000
        // ms writes every buffered line and moves the clock to 6000.
        long delta = currentTime - lastFlushTime;
        if (delta < 1000) return;

        lastFlushTime = currentTime;

        List<String> newBuffer = buffer;
        buffer = new ArrayList<>();

        writeBuffer(newBuffer);
    }


    final void logSample(
        String key,
        float accuracy,
        float[] values,
        long systemTimeInNanos) {
        // Samples that arrive while not recording are dropped before any string is built.
        if (!recording) return;

        // The line format is the nanosecond timestamp, the key, the accuracy, then each value,
        // comma-separated and ending in a newline.
        String line =
            Long.toString(systemTimeInNanos) + "," + key + "," + Float.toString(accuracy);

        for (float value : values) {
            line = line + "," + Float.toString(value);
        }

        line = line + "\n";

        append(line);
    }
}
