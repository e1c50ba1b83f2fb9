/*
 * Packs the files found directly inside a source directory into zip archives, each named
 * "android_" plus the current time to the millisecond. One zipFolder overload writes every file
 * into a single archive and returns its path. The other starts a new archive whenever the holder's
 * size check reports that the next file is over the limit, finishing the previous stream first.
 * Both overloads pass each listed name to zipFiles, which adds only regular files as flat
 * top-level entries. Both zipFolder methods are static synchronized, so they lock the class and
 * never run at the same time.
 */
package com.altelor.send;

import com.altelor.send.other.ZipFileWithZipOutputStream;
import com.altelor.util.ToolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private static final String TAG = "ZipUtil";

    /**
     * 获取新的zip输出流
     */
    private static ZipFileWithZipOutputStream getNewZipOutputStream(String zipFileDir) {
        // The name comes from getZipFileName, so the result looks like
        // "<dir>/android_20150922213030030.zip".
        String zipFileFullPath = zipFileDir + File.separator + getZipFileName();
        ZipOutputStream zos = null;
        File zipFile = null;
        try {
            zipFile = new File(zipFileFullPath);
            boolean createNewFileResult = false;
            // If a file with this name already exists, it is deleted and created again so the
            // archive starts empty; if either step fails, zos stays null.
            if (!zipFile.exists()) {
                createNewFileResult = zipFile.createNewFile();
            } else {
                if (zipFile.delete()) {
                    createNewFileResult = zipFile.createNewFile();
                }
            }
            if (createNewFileResult) {
                zos = new ZipOutputStream(new FileOutputStream(zipFile));
            }
            // The holder is returned even when zos is null, and zipFolder checks isValid before it
            // writes.
            return new ZipFileWithZipOutputStream(zipFile, zos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException from createNewFile or from opening the stream, so zos
        // is still null here.
        return new ZipFileWithZipOutputStream(zipFile, zos);
    }

    /**
     * 获取zip file的名称
     */
    private static String getZipFileName() {
        // 生成日志文件名,android_20150922213030030.zip
        return "android_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".zip";
    }

    /**
     * 获取保存打包的zip文件的目录
     */
    public static String getZipFilePath(File logDir, boolean isLogDir) {
        // Builds a sibling of logDir under the same parent, for example /x/log gives /x/logZip, or
        // /x/crashZip when isLogDir is false.
        File file;
        if (isLogDir) {
            file = new File(logDir.getParent() + "/" + "logZip");
        } else {
            file = new File(logDir.getParent() + "/" + "crashZip");
        }
        // Returns the path whether or not mkdirs succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 检查文件目录是否存在且不为空
     */
    private static boolean isValidSourceFilePath(String zipFilePath) {
        // Returns true only for a non-empty path naming an existing directory that lists at least
        // one entry; subdirectories count here even though zipFiles later skips them.
        boolean result = false;
        if (ToolUtils.isEmptyCharSequence(zipFilePath)) {
            return result;
        }
        File logFileDir = new File(zipFilePath);
        if (logFileDir.exists() && logFileDir.isDirectory()) {
            // list() returns null on an I/O error, which is treated the same as an empty
            // directory.
            String[] fileList = logFileDir.list();
            if (fileList != null && fileList.length > 0) {
                result = true;
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * 释放ZipOutputStream对象资源
     */
    private static void releaseZipOutputStream(ZipOutputStream zos) {
        if (zos != null) {
            try {
                // finish writes the zip's central directory; close runs in finally so the file
                // handle is released even if finish throws.
                zos.finish();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩文件
     */
    private static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOut) {
        if (zipOut == null) {
            return;
        }
        // filePath is a bare name inside folderPath and is also used as the entry name, so the
        // archive holds no folder structure.
        File inputFile = new File(folderPath + "/" + filePath);
        // Directories and names that no longer exist are skipped without adding an entry.
        if (inputFile.isFile()) {
            ZipEntry entry = new ZipEntry(filePath);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(inputFile);
                // The input is opened before the entry is started, so a file that cannot be opened
                // adds no entry.
                zipOut.putNextEntry(entry);
                // 每次读入1M
                byte[] buffer = new byte[1 * 1024 * 1024];
                int read = 0;
                while ((read = fis.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, read);
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } finally {
                try {
                    // The entry is closed in finally so that a read error still leaves the stream
                    // ready for the next file; that entry then holds only the bytes read before
                    // the error.
                    zipOut.closeEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 把指定目录下的文件压缩至zip包内，可能会涉及到多个zip压缩包
     *
     * @param zipFolderPath 文件目录
     * @param zipDirPath    压缩文件路径目录
     * @param zipMaxSize    生成zip压缩文件分割最大值
     */
    public static synchronized void zipFolder(String zipFolderPath, String zipDirPath, long zipMaxSize) {
        // Does nothing unless the source directory has entries and zipDirPath passes
        // ToolUtils.isEmptyCharSequence.
        if (isValidSourceFilePath(zipFolderPath) && !ToolUtils.isEmptyCharSequence(zipDirPath)) {
            //含有文件，并且保存压缩包文件的目录路径不为空，才进行压缩操作
            ZipFileWithZipOutputStream zipFileWithOutputStream = getNewZipOutputStream(zipDirPath);
            if (zipFileWithOutputStream.isValid()) {
                //打包zip文件输出流有效
                File logFileDir = new File(zipFolderPath);
                String[] fileList = logFileDir.list();
                if (fileList != null && fileList.length > 0) {
                    for (String name : fileList) {
                        String tempFilePath = zipFolderPath + "/" + name;
                        // The size check runs before each file. When it reports true, the current
                        // archive is finished and closed, and a new timestamp-named archive is
                        // opened for this file and the ones after it.
                        if (zipFileWithOutputStream.isZipFileMoreThanMaxSize(zipMaxSize, tempFilePath)) {
                            //当前zip文件超出分割的大小，则需要另外生成新的压缩文件
                            releaseZipOutputStream(zipFileWithOutputStream.getZipOutputStream());
                            zipFileWithOutputStream = getNewZipOutputStream(zipDirPath);
                        }
                        // If the new archive could not be opened, this file is skipped and the
                        // loop goes on to the next file.
                        if (zipFileWithOutputStream.isValid()) {
                            zipFiles(zipFolderPath, name, zipFileWithOutputStream.getZipOutputStream());
                        }
                    }
                }
                // Finishes whichever archive is current after the last file.
                releaseZipOutputStream(zipFileWithOutputStream.getZipOutputStream());
            }
        }
    }

    /**
     * Returns the archive path, or null when an argument is null or empty, when the source does
     * not exist, or when it lists nothing.
     */
    public synchronized static String zipFolder(String folderPath, String zipFilePath) {
        if (folderPath == null || "".equals(folderPath)//
                || zipFilePath == null || "".equals(zipFilePath)) {
            return null;
        }
        String result = zipFilePath + File.separator + getZipFileName();
        ZipOutputStream zos = null;

        try {
            File zipFile = new File(result);
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            } else {
                // Only an existing directory with this name is replaced; an existing regular file
                // is kept and truncated by the FileOutputStream.
                if (zipFile.isDirectory()) {
                    if (zipFile.delete()) {
                        zipFile.createNewFile();
                    }
                }
            }
            zos = new ZipOutputStream(new FileOutputStream(zipFile));

            File tempFile = new File(folderPath);

            if (tempFile.exists()) {// 指定要压缩的文件或者文件夹是否存在

                String[] fileList = tempFile.list();

                if (fileList != null && fileList.length > 0) {

                    for (String name : fileList) {
                        zipFiles(folderPath, name, zos);
                    }

                    zos.finish();
                } else {
                    // The finally block still closes zos, so the archive file created above stays
                    // on disk even though null is returned.
                    return null;
                }
            } else {
                return null;
            }
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On an I/O error the path is still returned, even if the archive was not fully
            // written.
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
