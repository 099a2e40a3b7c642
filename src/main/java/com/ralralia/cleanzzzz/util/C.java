/*
 * Java front for a native library, which the static block loads through NativeLoader before any
 * native method runs. The wrappers turn lists into the strings and arrays the native calls take,
 * and turn the results back into lists. Row id lists travel as one comma-separated string that
 * starts with 0. kcc and kdd get their rows back through a temporary file that they read and
 * delete, while kee, kff and kgg take arrays or a string directly and map null to an empty result.
 */
package com.ralralia.cleanzzzz.util;

import android.graphics.Bitmap;

import com.ralralia.cleanzzzz.lite.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class C {

    /**
     * Ends with a slash so that kcc and kdd can append a millisecond timestamp as the temporary
     * file name.
     */
    public String getdatadir() {
        return BaseApplication.getInstance().getApplicationInfo().dataDir + "/databases/";
    }

    private native int ka(String path, String extension, String output,
            int executable);

    private native int[] kb(String[] path, int ex);

    private native int kc(String rowIds, String output, String column, int returnColumn);

    private native int kd(String rowIds, String output, String column, int returnColumn);

    private native String[] ke(String output, String column, int returnColumns);

    private native String kf(String output, String column, int returnColumns);

    private native String[] kg(String output, String column, int returnColumns);

    static {
        // If loading fails, any native call below throws UnsatisfiedLinkError.
        NativeLoader.load();
    }

    public native long phashcode(int[] a, int b, int c);

    public native long phashcodeex(int[] a, int b, int c);

    public native long phashcodefast(Bitmap input);

    public native void shrink(int[] in, int in_w, int in_h, int[] out, int res_w, int res_h);

    public native void shrinksimp(int[] in, int in_w, int in_h, int[] out, int res_w, int res_h);

    public native int hamming(long[] a, int[] indices, int length);

    public int kaa(String path, String extension, String output) {
        return ka(path, extension, output, 0);
    }

    /**
     * Appends without clearing: kb results follow whatever output already holds. The return value
     * counts only the new entries, and is 0 when kb returns null.
     */
    public int kbb(List<String> inputs, List<Integer> output) {
        String[] input = new String[inputs.size()];
        for(int i = 0; i < inputs.size(); i++)
            input[i] = inputs.get(i);
        int[] result = kb(input, 0);
        if(result != null) {
            for (int i = 0; i < result.length; i++)
                output.add(result[i]);
        }
        return result == null ? 0 : result.length;
    }

    /**
     * Keeps only positive ids: [5, -1, 7] gives "0,5,7" and an empty list gives "0". The native
     * call gets destColumn before the file path. Only when it returns more than 0 is the file read
     * line by line into the result and then deleted.
     */
    public List<String> kcc(List<Integer> rowids, String destColumn) {
        List<String> result = new ArrayList<String>();
        String rows = "0";
        for(int i = 0; i < rowids.size(); i++)
        {
            if(rowids.get(i) > 0)
                rows += "," + rowids.get(i).toString();
        }
        final String filepath = getdatadir() + System.currentTimeMillis();
        int returnColumn = kc(rows, destColumn, filepath, 0);

        if (returnColumn > 0) {
            BaseApplication.getInstance();
            Scanner scanner;
            try {
                File file = new File(filepath);
                FileInputStream fstream = new FileInputStream(file);
                scanner = new Scanner(fstream);
                // hasNext stops once only whitespace remains, so trailing blank lines are left
                // out.
                while (scanner.hasNext()) {
                    result.add(scanner.nextLine());
                }
                fstream.close();
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Same file round trip as kcc, but every id is kept, including zero and negatives: [5, -1]
     * gives "0,5,-1".
     */
    public List<String> kdd(List<Integer> rowids, String destColumn) {
        List<String> result = new ArrayList<String>();
        String rows = "0";
        for (int i = 0; i < rowids.size(); i++) {
            rows += "," + rowids.get(i).toString();
        }

        final String filepath = getdatadir() + System.currentTimeMillis();
        int returnColumn = kd(rows, destColumn, filepath, 0);

        if (returnColumn > 0) {
            BaseApplication.getInstance();
            Scanner scanner;
            try {
                File file = new File(filepath);
                FileInputStream fstream = new FileInputStream(file);
                scanner = new Scanner(fstream);
                while (scanner.hasNext()) {
                    result.add(scanner.nextLine());
                }
                fstream.close();
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Same row string as kdd, but the values come back as an array, so no file is used.
     */
    public List<String> kee(List<Integer> rowids, String destColumn) {
        List<String> result = new ArrayList<String>();
        String rows = "0";
        for (int i = 0; i < rowids.size(); i++) {
            rows += "," + rowids.get(i).toString();
        }

        String[] res = ke(rows, destColumn, 0);

        if (res != null) {
            for (int i = 0; i < res.length; i++)
                result.add(res[i]);
        }
        return result;
    }

    public String kff(String destColumn, String searchClause) {
        String result = kf(destColumn, searchClause, 0);
        if (result == null) {
            result = "";
        }
        return result;
    }

    /**
     * Null elements inside the native array are copied as they are.
     */
    public List<String> kgg(String destColumn, String searchClause) {
        List<String> result = new ArrayList<String>();
        String[] res = kg(destColumn, searchClause, 0);

        if (res != null) {
            for (int i = 0; i < res.length; i++) {
                result.add(res[i]);
            }
        }
        return result;
    }
}
