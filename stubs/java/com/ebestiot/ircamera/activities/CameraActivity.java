/*
 * Stand-in for the camera module's capture screen (a private library, and a camera is a device
 * that cannot run here). It is a plain screen built in code with a Capture button. A tap writes
 * the requested number of small placeholder pictures (solid JPEGs, one colour each) and a small
 * sensor JSON file into the app's files dir, and returns them the way the module does: the extra
 * "cameraResponse" (JSON {success, data: [{captureTime, filePath, imageNumber, imageAttributes}]})
 * and the extra "sensorJsonFilePath". Back returns RESULT_CANCELED, as with the real camera.
 */
package com.ebestiot.ircamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    private static final String TAG = CameraActivity.class.getSimpleName();
    private static final int PICTURE_WIDTH = 120;
    private static final int PICTURE_HEIGHT = 160;
    /**
     * One colour per picture, so pictures of one scene can be told apart.
     */
    private static final int[] PICTURE_COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.GRAY, Color.DKGRAY};
    private static final String FAILED_RESPONSE = "{\"success\":false,\"data\":[]}";

    private int mSceneTypeId;
    private int mCaptureCount;
    private boolean mNoSubScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "language_name" is also sent, but this screen has a single language, so it is not read.
        readCameraRequest(getIntent().getStringExtra("cameraRequestJson"));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView infoText = new TextView(this);
        infoText.setText("Pictures to take: " + mCaptureCount);
        layout.addView(infoText);

        Button captureButton = new Button(this);
        captureButton.setText("Capture");
        captureButton.setOnClickListener(v -> capture());
        layout.addView(captureButton);

        setContentView(layout);
    }

    /**
     * The request is {"sceneTypeId", "captureCount", "noSubScene"}. A scene type without sub types
     * sends a count of 0, which means no count was set, so one picture is taken then.
     */
    private void readCameraRequest(String cameraRequestJson) {
        mCaptureCount = 1;
        if (cameraRequestJson == null) {
            return;
        }
        try {
            JSONObject request = new JSONObject(cameraRequestJson);
            mSceneTypeId = request.optInt("sceneTypeId");
            mNoSubScene = request.optBoolean("noSubScene");
            mCaptureCount = Math.max(1, request.optInt("captureCount"));
        } catch (JSONException e) {
            Log.e(TAG, "bad cameraRequestJson: " + cameraRequestJson, e);
        }
    }

    /**
     * Writes the pictures and the sensor file, then closes with RESULT_OK. When a file cannot be
     * written the response says success false with no pictures, which the caller skips.
     */
    private void capture() {
        String cameraResponseJson;
        String sensorJsonFilePath = null;
        try {
            long captureTime = System.currentTimeMillis();
            JSONArray pictures = new JSONArray();
            for (int imageNumber = 1; imageNumber <= mCaptureCount; imageNumber++) {
                File picture = new File(getFilesDir(), "IMG_" + captureTime + "_" + imageNumber + ".jpg");
                writePicture(picture, PICTURE_COLOURS[(imageNumber - 1) % PICTURE_COLOURS.length]);
                pictures.put(getPictureJson(picture, captureTime, imageNumber));
            }
            File sensorFile = new File(getFilesDir(), "sensor_" + captureTime + ".json");
            writeText(sensorFile, getSensorJson(pictures).toString());
            sensorJsonFilePath = sensorFile.getAbsolutePath();

            JSONObject cameraResponse = new JSONObject();
            cameraResponse.put("success", true);
            cameraResponse.put("data", pictures);
            cameraResponseJson = cameraResponse.toString();
        } catch (IOException | JSONException e) {
            Log.e(TAG, "capture failed", e);
            cameraResponseJson = FAILED_RESPONSE;
        }

        Intent result = new Intent();
        result.putExtra("cameraResponse", cameraResponseJson);
        result.putExtra("sensorJsonFilePath", sensorJsonFilePath);
        setResult(RESULT_OK, result);
        finish();
    }

    private void writePicture(File picture, int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (OutputStream outputStream = new FileOutputStream(picture)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)) {
                throw new IOException("JPEG encoding failed for " + picture);
            }
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * One entry of "data". The pictures are taken upright with auto-rotation off, and a solid
     * colour has no variance.
     */
    private JSONObject getPictureJson(File picture, long captureTime, int imageNumber) throws JSONException {
        JSONObject imageAttributes = new JSONObject();
        imageAttributes.put("cameraOrientation", "Portrait");
        imageAttributes.put("screenRotationAuto", "off");
        imageAttributes.put("imageVariance", "0");

        JSONObject pictureJson = new JSONObject();
        pictureJson.put("captureTime", captureTime);
        pictureJson.put("filePath", picture.getAbsolutePath());
        pictureJson.put("imageNumber", imageNumber);
        pictureJson.put("imageAttributes", imageAttributes);
        return pictureJson;
    }

    /**
     * The module records the device's motion sensors while capturing. No sensor is read here, so
     * the file names the scene and its pictures with an empty list of readings.
     */
    private JSONObject getSensorJson(JSONArray pictures) throws JSONException {
        JSONArray images = new JSONArray();
        for (int i = 0; i < pictures.length(); i++) {
            JSONObject picture = pictures.getJSONObject(i);
            JSONObject image = new JSONObject();
            image.put("imageNumber", picture.getInt("imageNumber"));
            image.put("captureTime", picture.getLong("captureTime"));
            images.put(image);
        }
        JSONObject sensorJson = new JSONObject();
        sensorJson.put("sceneTypeId", mSceneTypeId);
        sensorJson.put("noSubScene", mNoSubScene);
        sensorJson.put("images", images);
        sensorJson.put("readings", new JSONArray());
        return sensorJson;
    }

    private void writeText(File file, String text) throws IOException {
        try (OutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(text.getBytes("UTF-8"));
        }
    }
}
