/*
 * Runs a local HttpServer that answers /ClientAPI/joinGroupPhoto with a JSON reply (code 0,
 * group_photo_id 7 and a filepath) and records each request body. It then joins a classroom as a
 * student, with the room's host and port pointing at that server. The test shows a
 * GroupPhotoDialogFragment and follows the messages saved under "GroupPhoto_responses_" plus the
 * user's peer id. These messages cover joining, the countdown, taking the photo, uploading it and
 * the resulting "uploaded" message, and then joining and cancelling a second round.
 */
package com.zalnotra.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivovex.plus.DartSide;
import com.sun.net.httpserver.HttpServer;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.utils.TKUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupPhotoDialogFragmentTest {
    /**
     * The server handler runs on the server's threads while the test reads the list, so a
     * CopyOnWriteArrayList is used.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private DartSide dart;

    /** Joins a classroom whose server, on this machine, answers an upload with where it keeps the photo. */
    @Before
    public void join() throws Exception {
        // Port 0 lets the system choose a free port, which is read back later with
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ClientAPI/joinGroupPhoto", exchange -> {
            // ISO-8859-1 maps each byte to one char, so the binary JPEG bytes in the multipart
            // body survive in the string for the later regex match.
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] answer = "{\"code\":0,\"group_photo_id\":\"7\",\"filepath\":\"/photos/7/ann.jpg\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The declared length must equal the byte count of the UTF-8 answer that is written
            // next.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        dart = new DartSide();
        Map<String, Object> args = new HashMap<>();
        args.put("serial", "100002");
        args.put("password", "2222");
        args.put("nickname", "Ann");
        args.put("userrole", 2);
        args.put("host", "127.0.0.1");
        args.put("port", server.getAddress().getPort());
        dart.call("talk_cloud", "joinRoom", args);
    }

    @After
    public void leave() {
        TKRoomManager.getInstance().leaveRoom();
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    private GroupPhotoDialogFragment show(String id) {
        GroupPhotoDialogFragment dialog = new GroupPhotoDialogFragment();
        dialog.setActivity(dart.top(), true);
        dialog.setData(id, 30, false);
        dialog.show(((FragmentActivity) dart.top()).getSupportFragmentManager(), "groupPhoto");
        dart.settle();
        return dialog;
    }

    /**
     * Reads the last message saved under this user's key. String.valueOf turns a missing message
     * into "null".
     */
    private static String sent() {
        return String.valueOf(TKRoomManager.getInstance().getSavedMsg("GroupPhoto_responses_" + TKUserUtil.mySelf_peerId()));
    }

    @Test
    public void aStudentJoinsTakesAndUploadsThePhotoThenLeavesTheNextRound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and image-read permissions are granted up front for the photo capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Java 17 keeps Robolectric's media store from closing the file descriptor it writes the photo through,
        // so the photo goes straight to the file the media store gives it.
        Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // Each stream the resolver opens for this item is a FileOutputStream on the item's real
        // path. mkdirs creates the parent directories first, and FileNotFoundException is wrapped
        // as UncheckedIOException.
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(item, () -> {
            File file = new File(ImageUtils.getRealFilePath(app, item));
            file.getParentFile().mkdirs();
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        GroupPhotoDialogFragment dialog = show("7");
        assertEquals("{\"action\":\"join\",\"nickname\":\"Ann\",\"id\":\"7\"}", sent());
        TextView countdown = dialog.requireView().findViewById(R.id.tv_down_desc);
        String left = countdown.getText().toString();
        dart.waitFor(2000);
        // The countdown reads "N s left". After 2000 ms N must be 2 lower, for example "12 s left"
        // becomes "10 s left".
        assertEquals((Integer.parseInt(left.split(" ")[0]) - 2) + " s left", countdown.getText().toString());

        dart.click("tv_start");
        dart.waitFor(100);
        ImageView photo = dialog.requireView().findViewById(R.id.iv_add_photo);
        assertTrue(photo.isShown());
        // After tv_start is clicked, the photo preview is expected to show dark grey at its
        // top-left pixel, and the reset button appears.
        assertEquals(Color.DKGRAY, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(dialog.requireView().findViewById(R.id.tv_reset).isShown());

        dart.click("tv_unload");
        dart.waitFor("toast Photo uploaded");
        // The multipart body must carry a text part group_photo_id with value 7, and a file part
        // group_photo_filedata whose name ends in .jpg and whose bytes contain the JFIF marker.
        assertTrue(uploads.get(0).contains("name=\"group_photo_id\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n7\r\n"));
        assertTrue(uploads.get(0).matches("(?s).*name=\"group_photo_filedata\"; filename=\"[^\"]+\\.jpg\".*JFIF.*"));
        // The uploaded message repeats the server's filepath, with each slash written as \/ by the
        // JSON encoder.
        assertEquals("{\"action\":\"uploaded\",\"url\":\"\\/photos\\/7\\/ann.jpg\",\"id\":\"7\",\"nickname\":\"Ann\"}", sent());
        // A successful upload removes the dialog.
        assertFalse(dialog.isAdded());

        // A new dialog for round 8 sends a fresh join message. Cancelling then sends unjoin and
        // removes the dialog.
        dialog = show("8");
        assertEquals("{\"action\":\"join\",\"nickname\":\"Ann\",\"id\":\"8\"}", sent());
        dart.click("tv_cancel");
        assertEquals("{\"action\":\"unjoin\",\"nickname\":\"Ann\",\"id\":\"8\"}", sent());
        assertFalse(dialog.isAdded());
    }
}
