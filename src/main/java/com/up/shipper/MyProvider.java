/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.up.shipper;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {

}
