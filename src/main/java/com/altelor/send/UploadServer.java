/*
 * Uploads an app's log or crash folder to an HTTP(S) endpoint as zip archives, sending one archive
 * per multipart POST. The public uploadAppLog checks the path, normalises the URL and hands the
 * work to ThreadPool. There, checkFile zips the folder, initUploadLogRunnableList queues one task
 * per archive, and startUploadLogOneByOne runs those tasks in sequence. Each task posts device
 * fields plus one archive; a response that parses to "200" starts the next task, and any other
 * outcome reports failure and ends the chain. The callback, base path and queue are instance
 * fields that each call overwrites, while the secret key is static and shared by every instance.
 */
package com.altelor.send;

import android.content.Context;
import android.text.TextUtils;

import com.altelor.util.DeviceUtils;
import com.altelor.util.ToolUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class UploadServer {
    private static final String TAG = "UploadServer";
    private static final String PREFIX = "------";
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String MULTIPART_FROM_DATA = "multipart/form-data";
    private static final String LINEND = "\r\n";
    /**
     * Generated once per class load, so every request in the process uses the same separator. The
     * header advertises "----" plus the UUID, and each body delimiter is PREFIX (six dashes) plus
     * the UUID, which is "--" plus the advertised boundary.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    /**
     * Static, so a key set on one instance applies to all of them. It is read when each queued
     * task runs, not when the task is queued.
     */
    private static String upLoadKey = "";
    private static final int TIME_OUT = 15 * 1000;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, passed as the size argument to ZipUtil.zipFolder.
     */
    private static final long MAX_UPLOAD_ZIP_FILE_SIZE = 10 * 1024 * 1024;
    private final String defaultUploadLogPath = "https://www.logserver.example/api/1.0/send";
    private Context mContext;
    private SendLogCallback logCallback;
    /**
     * Holds the base path from the latest public call; the cleanup methods use it after the upload
     * to rebuild the folder paths.
     */
    private String pathTransmittedByUploadMethod;
    /**
     * Holds the pending per-archive tasks. Each init replaces it, and startUploadLogOneByOne
     * consumes it from the head.
     */
    List<Runnable> uploadLogList;

    public UploadServer(Context context) {
        mContext = context;
    }

    /**
     * A null or empty key is ignored, so the previous key stays in use.
     */
    public void setSecretKey(String secretKey) {
        if (!TextUtils.isEmpty(secretKey)) {
            upLoadKey = secretKey;
        }
    }

    /**
     * An empty URL falls back to the default endpoint. An empty path fails with 303 at once on the
     * caller's thread and schedules nothing. Otherwise the method returns after scheduling, and
     * the result arrives later through the callback on a pool thread.
     */
    public synchronized void uploadAppLog(String logUpLoadUrl, final SendLogCallback callback, final String path,
                                          final boolean isLog) {
        String logUrl;
        if (TextUtils.isEmpty(logUpLoadUrl)) {
            logUrl = defaultUploadLogPath;
        } else {
            logUrl = logUpLoadUrl;
        }
        logCallback = callback;
        // logCallback has already been replaced above, so even this early failure goes to the new
        // callback.
        if (TextUtils.isEmpty(path)) {
            if (logCallback != null) {
                logCallback.sendLogFail(303, "Not enable write file.", isLog);
            }
            return;
        } else {
            pathTransmittedByUploadMethod = path;
        }

        final String logURL = checkURL(logUrl);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // checkFile must come first because it creates the archives that
                // initUploadLogRunnableList lists. If the folder is missing or empty, or no
                // archive was produced, the flow falls through to the 301 failure below.
                if (checkFile(isLog, path)) {
                    File logsFile = getLogsPathFile(path, isLog);
                    if (initUploadLogRunnableList(logURL, logsFile, isLog)) {
                        startUploadLogOneByOne(isLog);
                        return;
                    }
                }
                if (logCallback != null)
                    logCallback.sendLogFail(301, "Log file does not exist.", isLog);
            }
        });

    }

    /**
     * Adds the package folder only when the path does not already end at it. For example,
     * "/data/app" with isLog true becomes "/data/app/<package>/logs/", while "/data/app/logs"
     * becomes "/data/app/logs/" unchanged. Crash logs use "crashs" instead.
     */
    private File getLogsPathFile(String path, boolean isLog) {
        File logsFile;
        if (!path.endsWith("/")) {
            path += "/";
        }
        if (isLog) {
            if (!path.endsWith("/logs/")) {
                path = path + mContext.getPackageName() + "/logs/";
            }
        } else {
            if (!path.endsWith("/crashs/")) {
                path = path + mContext.getPackageName() + "/crashs/";
            }
        }
        logsFile = new File(path);
        return logsFile;
    }

    /**
     * Returns true when the zip directory has at least one entry. Each task captures the URL, its
     * archive and the log type, and it collects device info only when it runs. File.listFiles
     * guarantees no order, so archives upload in whatever order it returns.
     */
    private boolean initUploadLogRunnableList(final String logURL, File logsFile, final boolean isLog) {
        uploadLogList = new LinkedList<>();
        String zipFilePath = ZipUtil.getZipFilePath(logsFile, isLog);
        File zipFileDir = new File(zipFilePath);
        if (zipFileDir.exists()) {
            File[] zipFiles = zipFileDir.listFiles();
            if (zipFiles != null && zipFiles.length > 0) {
                for (final File zipFile : zipFiles) {
                    if (zipFile != null) {
                        String zipFileInfo = "zipFile:" + zipFile.getAbsolutePath();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                uploadAppLog(logURL, DeviceUtils.collectInfo2Server(mContext, upLoadKey, isLog)
                                        , zipFile.getAbsolutePath(), isLog);
                            }
                        };
                        uploadLogList.add(r);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each call schedules only the head task; the next call comes from handleLogResponse after a
     * "200" result. An empty queue means every archive succeeded: success is reported, the zip
     * directory is removed and, for crash uploads, the crash folder is cleared.
     */
    private void startUploadLogOneByOne(boolean isLog) {
        if (uploadLogList == null || uploadLogList.size() == 0) {
            if (logCallback != null)
                logCallback.sendLogSuccess(isLog);
            deleteZipFileDirectory(isLog);
            if (!isLog) {
                deleteCrashLogAfterUploadSucceeded();
            }
        } else {
            ThreadPool.execute(uploadLogList.get(0));
            uploadLogList.remove(0);
        }
    }

    /**
     * Deletes the whole crash folder and then recreates it empty, so later crash writes still find
     * the directory.
     */
    private void deleteCrashLogAfterUploadSucceeded() {
        if (!ToolUtils.isEmptyCharSequence(pathTransmittedByUploadMethod)) {
            File logsPathFile = getLogsPathFile(pathTransmittedByUploadMethod, false);
            FileUtils.deleteDir(logsPathFile);
            if (!logsPathFile.exists()) {
                String mkdirsResult = "logsFile.mkdirs() result is: " + logsPathFile.mkdirs();
            }
        }
    }

    /**
     * Removes the zip staging directory for the given type. This runs on success and on every
     * failure, so the next call zips the folder afresh.
     */
    private void deleteZipFileDirectory(boolean isLog) {
        if (!ToolUtils.isEmptyCharSequence(pathTransmittedByUploadMethod)) {
            File logsFile = getLogsPathFile(pathTransmittedByUploadMethod, isLog);
            File file = new File(ZipUtil.getZipFilePath(logsFile, isLog));
            if (file.exists()) {
                FileUtils.deleteDir(file);
            }
        }
    }

    /**
     * Returns false for an empty path, a missing folder or an empty folder. Otherwise it zips the
     * folder as a side effect and returns true whatever zipFolder produced; the archive count is
     * checked later.
     */
    private boolean checkFile(boolean isLog, String path) {
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        if (path == null || path.equals("")) {
            return false;
        }
        File logsFile = getLogsPathFile(path, isLog);
        if (!logsFile.exists()) {
            return false;
        }
        File[] files = logsFile.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        String zipFilePath = ZipUtil.getZipFilePath(logsFile, isLog);
        ZipUtil.zipFolder(logsFile.getAbsolutePath(), zipFilePath, MAX_UPLOAD_ZIP_FILE_SIZE);
        return true;
    }

    private String checkURL(String logURL) {
        if (!logURL.startsWith(HTTPS_PREFIX) && !logURL.startsWith(HTTP_PREFIX)) {
            logURL = HTTP_PREFIX + logURL;
        }
        return logURL;
    }

    /**
     * Reads the whole archive into memory, then posts it. The finally block deletes the archive
     * from disk whether or not the read worked, before any network step, so a failed post does not
     * leave it for a retry.
     */
    private synchronized void uploadAppLog(String logURL, Map<String, String> mapData,
                                           String fileURL, final boolean isLog) {
        File file = new File(fileURL);
        byte[] fileByteData;
        InputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            int available = fileInputStream.available();
            fileByteData = new byte[available];
            fileInputStream.read(fileByteData);
        } catch (IOException e) {
            fileByteData = null;
            e.printStackTrace();
            e.toString(); // NOSONAR
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileInputStream = null;
            }
            file.delete();
        }
        HttpURLConnection conn = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // 创建SSLContext对象，使用系统默认的信任管理器初始化
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            // 从上述SSLContext对象中得到SSLSocketFactory对象
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            // These setters install process-wide defaults for every HttpsURLConnection opened
            // afterwards, including this one.
            HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());

            URL url = new URL(logURL);
            // Compares in lowercase, so an uppercase scheme still produces an HttpsURLConnection.
            if (logURL.toLowerCase().startsWith(HTTPS_PREFIX)) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setDoInput(true);// input
            conn.setDoOutput(true);// output
            conn.setUseCaches(false);// post
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            // 设置请求头Content-Type
            conn.setRequestMethod("POST");
            // The header declares "----" plus the UUID as the boundary; the body delimiters below
            // add two more dashes in front.
            conn.setRequestProperty("Content-Type",
                    MULTIPART_FROM_DATA + "; " + "boundary=----" + BOUNDARY);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("User-Agent", "glog");
            conn.setRequestProperty("Accept-Encoding", "gzip");

            conn.connect();
            outputStream = new DataOutputStream(conn.getOutputStream());

            StringBuilder stringBuilder = new StringBuilder();
            // Each text part is a delimiter line, a Content-Disposition line naming the field, a
            // blank line, then the value. A missing map entry is written as the text "null".
            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"appID\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("appID") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"type\"" + LINEND);
            stringBuilder.append(LINEND);
            // "type" and "client_type" are re-parsed with Integer.parseInt, so the map must hold
            // decimal integers for them. For example, " 1" would throw rather than be sent.
            stringBuilder.append(Integer.parseInt(mapData.get("type")) + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"client_type\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(Integer.parseInt(mapData.get("client_type")) + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"device_id\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("device_id") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"device_type\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("device_type") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"system_version\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("system_version") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"name\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("name") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"version_name\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("version_name") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"version_code\"" + LINEND);
            stringBuilder.append(LINEND);
            // A missing or empty version_code sends the fixed value "999" instead; a present value
            // must parse as an integer.
            if (!TextUtils.isEmpty(mapData.get("version_code"))) {
                stringBuilder.append(Integer.parseInt(mapData.get("version_code")) + LINEND);
            } else {
                stringBuilder.append("999" + LINEND);
            }


            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"ip\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("ip") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"secretkey\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("secretkey") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"network_type\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("network_type") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"root\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("root") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            stringBuilder.append("Content-Disposition: form-data; name=\"encrypt\"" + LINEND);
            stringBuilder.append(LINEND);
            stringBuilder.append(mapData.get("encrypt") + LINEND);

            stringBuilder.append(PREFIX + BOUNDARY + LINEND);
            // The file part takes its filename from the archive on disk and declares
            // application/zip.
            stringBuilder.append("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"" + LINEND);
            stringBuilder.append("Content-Type: application/zip" + LINEND);
            stringBuilder.append(LINEND);
            // All text parts and the file-part headers go out as one UTF-8 write before the raw
            // archive bytes.
            outputStream.write(stringBuilder.toString().getBytes("UTF-8"));

            // If the read failed, fileByteData is null and the file part is sent with no content.
            if (fileByteData != null) {
                outputStream.write(fileByteData);
            }

            // The leading CRLF ends the file data, then the closing marker is PREFIX, the UUID and
            // PREFIX again.
            String endData = PREFIX + BOUNDARY + PREFIX;
            outputStream.write(("\r\n" + endData).getBytes("UTF-8"));
            outputStream.flush();

            int responseCode = conn.getResponseCode();
            inputStream = conn.getInputStream();
            final StringBuilder responseMessage = new StringBuilder();
            // The body is read one byte at a time and each byte is cast to a char, so only
            // single-byte characters come through unchanged.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                int letter;
                while ((letter = inputStream.read()) != -1) {
                    responseMessage.append((char) letter);
                }
                handleLogResponse(responseMessage.toString(), isLog);
            } else {
                handleNetworkFailed(responseCode, conn.getResponseMessage(), isLog);
            }
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            // Any I/O or TLS setup error is reported as 211 "Upload fail.", and the staging
            // directory is removed, which ends the chain.
            handleNetworkFailed(211, "Upload fail.", isLog);
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                inputStream = null;
            }

            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The result string from ToolUtils.parseXml decides the outcome. "200" uploads the next
     * archive; any other value must be an integer string and becomes the error code.
     */
    private void handleLogResponse(String response, boolean isLog) {
        String responseInfo = "handleLogResponse::" + response;
        String result = ToolUtils.parseXml(response);
        if (result.equals("200")) {
            startUploadLogOneByOne(isLog);
        } else {
            int code = Integer.parseInt(result);
            handleNetworkFailed(code, "Server params error.", isLog);
        }
    }

    /**
     * Reports the failure, then removes the staging directory. startUploadLogOneByOne is not
     * called, so the queued archives are not sent.
     */
    private void handleNetworkFailed(int errorCode, String errorMsg, boolean isLog) {
        if (logCallback != null) {
            logCallback.sendLogFail(errorCode, errorMsg, isLog);
        }
        deleteZipFileDirectory(isLog);
    }

    /**
     * 主机名称验证器
     * 用于判断服务端是不是我们想要进行https通信的服务端，这里判断了服务端主机名是不是我们预先设置好的，并由系统默认的验证器校验证书与主机名是否匹配
     */
    private static class MyHostnameVerifier implements HostnameVerifier {
        /**
         * Captured once, when the first instance is created for the setter call above. That
         * happens before the default is replaced, so this field keeps the platform verifier and
         * not this class.
         */
        private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        /**
         * 主机名称验证
         */
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Both checks must pass. An HTTPS URL to any other host fails verification, which
            // surfaces as an IOException and is reported as 211.
            return "www.logserver.example".equals(hostname) && PLATFORM_VERIFIER.verify(hostname, session);
        }
    }
}
