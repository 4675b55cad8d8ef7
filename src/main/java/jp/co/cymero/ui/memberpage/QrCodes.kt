package jp.co.cymero.ui.memberpage

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** Shows [code] as a QR code that fills the view's width, or nothing without a code. */
fun ImageView.setQrCode(code: String?, size: Int) {
    if (code.isNullOrEmpty()) {
        setImageDrawable(null)
        return
    }
    val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size)
    val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
    setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888))
}
