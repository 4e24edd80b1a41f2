package c5;

/** Glide's CenterCrop transformation under the machine-made name the notification art loads use. */
public class g_2 extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
}
