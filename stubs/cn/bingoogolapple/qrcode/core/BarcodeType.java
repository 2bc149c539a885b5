package cn.bingoogolapple.qrcode.core;

/**
 * Stand-in for BGAQRCode's BarcodeType (cn.bingoogolapple:bga-qrcode is not served by any
 * registry): which codes the scanner recognises.
 */
public enum BarcodeType {
    ONLY_QR_CODE
}
