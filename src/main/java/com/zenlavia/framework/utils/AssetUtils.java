/*
 * Reads files out of the app's assets, either streaming one into a target file or loading it whole
 * into a string; both log IOExceptions rather than throwing them.
 */
package com.zenlavia.framework.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {


    public static void copy(Context context, String fileName, File to) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(fileName);
            out = new FileOutputStream(to);
            int nbread;
            // Copies in 32 KB chunks; only nbread bytes are written since the last read may fill
            // part of the buffer.
            byte[] buffer = new byte[32 * 1024];
            while ((nbread = in.read(buffer)) != -1) {
                out.write(buffer, 0, nbread);
            }
            out.flush();
            // Flushes and syncs to disk before closing so the copied file is fully written when a
            // database open follows.
            out.getFD().sync();
        } catch (IOException e) {
            // A failure may leave a truncated target file behind.
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    public static String read2String(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int nbread;
            byte[] buffer = new byte[1024];
            while ((nbread = in.read(buffer)) != -1) {
                out.write(buffer, 0, nbread);
            }
            // Decodes the bytes with the platform default charset.
            return out.toString();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            // Null signals a missing or unreadable asset.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


}
