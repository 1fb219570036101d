/*
 * Message-less IOException subtype that callers can catch apart from other I/O failures.
 */
package com.britera;

import java.io.IOException;

public
class CEStreamExhausted
    extends IOException {}
