/*
 * Shows a full-screen camera preview and decodes barcodes from its frames with ZXing, returning
 * the first decoded text as the "result" extra of an OK result. The surface callbacks own the
 * camera: it opens once the surface exists and is released when the surface is destroyed. Frames
 * arrive one at a time through a one-shot callback that is re-armed after each miss.
 */
package com.ingplus.weecaca.activity.barcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		setContentView(preview);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			camera.setOneShotPreviewCallback(this);
		} catch (IOException e) {
			finish();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.release();
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// Reads the first width*height bytes as luminance, which is the Y plane of the default
			// NV21 preview format, over the whole unmirrored frame; a 640x480 preview gives 307200
			// bytes.
			String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width,
							size.height, false)))).getText();
			setResult(RESULT_OK, new Intent().putExtra("result", text));
			finish();
		} catch (NotFoundException e) {
			// A one-shot callback delivers a single frame, so it is re-armed here or scanning
			// would stop.
			camera.setOneShotPreviewCallback(this);
		}
	}
}
