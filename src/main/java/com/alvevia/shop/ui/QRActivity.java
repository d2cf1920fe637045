package com.alvevia.shop.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scanner that IntentIntegrator.setCaptureActivity(QRActivity.class) opens; the scanned text
 * goes back to the caller's onActivityResult.
 */
public class QRActivity extends CaptureActivity {
}
