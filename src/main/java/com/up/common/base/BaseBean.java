package com.up.common.base;

import java.io.Serializable;

/**
 * Base of the beans that are stored or passed between screens whole.
 */
public class BaseBean implements Serializable {
}
