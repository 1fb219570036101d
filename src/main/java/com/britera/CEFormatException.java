/*
 * Checked IOException subtype that carries only a caller-supplied message string.
 */
package com.britera;

import java.io.IOException;

public
class CEFormatException
    extends IOException {

    public CEFormatException ( String message ) {
      super (message);
    }
}
