package org.elvanor.arch.api.model

import a0.m.c.a

/**
 * 第二层列表子项
 */
data class SecondItem(val title: String, val pieceId: String) : a(1)
