/*
 * Reads CPU time counters from the Linux proc filesystem. With a real pid it sums the process's
 * own and its waited-for children's user and system ticks from /proc/<pid>/stat, then posts a
 * CpuEvent under the given label. With pid -1 it reads the system-wide total from /proc/stat. Both
 * readers return 0 when the file cannot be read or parsed.
 */
package com.ralralia.cleanzzzz.lite.func.action;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import com.ralralia.cleanzzzz.lite.func.event.CpuEvent;

public class ProcessCpuAction extends ActionTask {
    /**
     * -1 selects the system-wide read in doAction.
     */
    private int pid = -1;
    private String label = "";

    public ProcessCpuAction(String tag, String label, int pid) {
        super(tag);
        this.pid = pid;
        this.label = label;
    }

    private static long readCpuTotal() {
        long totalCpu = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")),
                    1000);
            String line = reader.readLine();
            reader.close();
            // The first line has two spaces after cpu, so splitting on one space leaves index 1
            // empty and puts the first seven tick counters at indices 2 to 8.
            String[] cpus = line.split(" ");
            long cpu2 = Long.parseLong(cpus[2]);
            long cpu3 = Long.parseLong(cpus[3]);
            long cpu4 = Long.parseLong(cpus[4]);
            long cpu6 = Long.parseLong(cpus[6]);
            long cpu5 = Long.parseLong(cpus[5]);
            long cpu7 = Long.parseLong(cpus[7]);
            long cpu8 = Long.parseLong(cpus[8]);
            // Sums the seven counters; for example, 100, 5, 40, 900, 10, 2 and 3 at indices 2 to 8
            // give 1060.
            totalCpu = cpu2 + cpu3 + cpu4 + cpu6 + cpu5 + cpu7 + cpu8;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCpu;
    }

    private static long readProcessCpu(int pid) {
        long processCpu = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                    "/proc/" + pid + "/stat")), 1000); // 读取id为pid的进程的cpu数据
            String line = reader.readLine();
            reader.close();
            String[] cpus = line.split(" ");
            long cpu13 = Long.parseLong(cpus[13]); // utime
            long cpu14 = Long.parseLong(cpus[14]); // stime
            long cpu15 = Long.parseLong(cpus[15]); // cutime
            long cpu16 = Long.parseLong(cpus[16]); // cstime
            processCpu = cpu13 + cpu14 + cpu15 + cpu16;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processCpu;
    }

    @Override
    protected Integer doAction() {

        if (pid == -1) {
            readCpuTotal();
        } else {

            long processCpu = readProcessCpu(pid);
            if (processCpu > 0) {
                // A zero or failed read sends nothing.
                notifyEvent(new CpuEvent(label, processCpu));
            }
        }
        return super.doAction();
    }

}
