package org.elvanor.arch.api.model

import a0.m.c.a

/**
 * Third-level list item; its deserializer never adds children.
 */
data class ThirdItem(val title: String, val pieceId: String) : a(2)
