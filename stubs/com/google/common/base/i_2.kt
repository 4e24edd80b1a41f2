// The utility library's function type under its decompiled name (com.google.common.base.i_2).
package com.google.common.base

interface i_2 : Function<Any?, Any?>
