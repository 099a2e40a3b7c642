// Stand-in for the sysinfo library (outside code): the share of RAM in use, read from /proc/meminfo.
package com.sysinfo.memory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {
    private long total;
    private long available;

    public MemoryInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    total = kilobytes(line);
                } else if (line.startsWith("MemAvailable:")) {
                    available = kilobytes(line);
                }
            }
        } catch (IOException e) {
            total = 0;
        }
    }

    private static long kilobytes(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }

    public int getUsedPercent() {
        return total <= 0 ? 0 : (int) (100 * (total - available) / total);
    }
}
