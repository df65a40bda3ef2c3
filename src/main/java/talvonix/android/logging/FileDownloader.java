package talvonix.android.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    public void download(String url, File file) throws IOException {
        // The target file is created or truncated before the connection opens, so a failed
        // download still leaves it emptied.
        FileOutputStream fos = new FileOutputStream(file);
        HttpURLConnection connection = null;
        try {
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            // The response body is copied in chunks of up to 1 MiB until the stream reports end.
            byte[] buffer = new byte[1024 * 1024];
            int bufferLength = 0; //used to store a temporary size of the buffer

            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, bufferLength); //add the data in the buffer to the file
            }
            inputStream.close();
        } finally {
            // Whether or not the download failed, the file and the connection are released.
            if (connection != null) {
                connection.disconnect();
            }
            fos.close();
        }
    }

}
