package org.elvanor.more

/**
 * The gallery's page adapter, which knows the gallery screen its pages belong to.
 */
interface GalleryPageAdapter {
    val activity: GalleryActivity
}
