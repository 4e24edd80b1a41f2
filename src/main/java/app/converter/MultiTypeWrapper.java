/*
 * Holds one object in value together with an integer kind that says which type it is, and
 * implements many unrelated callback, adapter and reader interfaces. Each method casts value to
 * the one type it needs. Constructors set the kind and either take the object or build it, such as
 * a platform AudioAttributes, a thread-pool controller, a scratch byte array or a Markov model
 * read from a resource. getInstance keeps one lazily created kind-21 wrapper. Callers must pair
 * each method with a wrapper of the matching kind, because only toString and the int constructor
 * read kind.
 */
package app.converter;

import android.animation.Animator;
import android.content.ClipData;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.app.h0_2;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ContentInfoCompatImpl;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.Metadata;
import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;
import video.MediaCodecVideoRenderer;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import animation.Stoppable;

import app.scan.DownloadController;
import app.scan.LaunchTask;

import appevents.AppEventsInfo;

import callback.Action;

import com.android.installreferrer.api.ReferrerDetails;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayoutAccess;
import bottombar.BottomAppBar;
import fab.ExtendedFloatingActionButton;
import com.google.android.material.internal.ViewUtils;
import com.google.gson.e;
import com.google.gson.internal.j_2;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionPageCallback;


import ui.CodeCountdownTimer;

import encoding.BookSyncItem;
import encoding.JsonEncoderContext;

import video.EventDispatcher;

import fab.FabSize;

import fonts.FontApplier;

import androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate;

import image.ByteReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import markup.RawTextFragment;
import markup.TextFragment;

import androidx.media3.common.util.ParsableByteArray;
import media.CueStyleUtil;
import androidx.media3.common.util.Assertions;

import org.elvanor.arch.view.BookStateView;
import org.jsoup.nodes.f_2;

import pool.PoolEntry;

import app.referrer.ReferrerClient;

import requests.SharedStatement;
import requests.SongDownloadHelper;

import safety.CrashGuard;

import com.facebook.FacebookSdk;

import spans.SpanUtils;

import strings.WhitespaceUtil;

import support.Utils;

import threads.NamedThreadFactory;

import traversal.FragmentClickListener;

import video.FirstFrameTask;
import video.FrameListener;

public final class MultiTypeWrapper
        implements ContentInfoCompatImpl, FrameListener, ByteReader, OnPermissionPageCallback, androidx.core.view.OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener, FontApplier, j_2,
        com.google.gson.h, SongDownloadHelper, Stoppable, FragmentClickListener, FabSize {

    /**
     * Starts null, is filled by the first getInstance call, and is returned unchanged on every
     * later call.
     */
    public static MultiTypeWrapper instance;
    // Selects which kind of object {@link #value} holds.
    public final int kind;
    /**
     * The type that is valid here depends on kind. A method called on a wrapper of another kind
     * throws ClassCastException, or NullPointerException when value is null, as it is for kind 4.
     */
    public Object value;

    /**
     * Stores any value under any kind, and nothing checks that the two agree.
     */
    public MultiTypeWrapper(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Kind 14 keeps the view's overlay rather than the view itself.
     */
    public MultiTypeWrapper(View view) {
        this.kind = 14;
        this.value = view.getOverlay();
    }

    public MultiTypeWrapper(ReferrerClient referrerClient, SpanUtils config) {
        this.kind = 10;
        this.value = referrerClient;
    }

    /**
     * Kind 3 holds a platform AudioAttributes built from fixed builder values. getClass() throws
     * NullPointerException on a null argument before anything is built.
     */
    public MultiTypeWrapper(androidx.media3.common.AudioAttributes attrs) {
        this.kind = 3;
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        attrs.getClass();
        AudioAttributes.Builder usage = builder
                .setContentType(0)
                .setFlags(0)
                .setUsage(1);
        // setAllowedCapturePolicy exists only from API 29 and setSpatializationBehavior only from
        // API 32, so each is called only when the runtime level has it.
        if (CueStyleUtil.sdkInt >= 29) {
            usage.setAllowedCapturePolicy(1);
        }
        if (CueStyleUtil.sdkInt >= 32) {
            usage.setSpatializationBehavior(0);
        }
        this.value = usage.build();
    }

    /**
     * Builds the value from the kind alone. Kind 4 gives null, 6 an empty CopyOnWriteArrayList, 19
     * a 10-byte ParsableByteArray, and 22 an empty ArrayDeque. Kind 21 leaves value unset for
     * getInstance to fill, 24 gives a DownloadController with its own pool, and every other kind
     * loads a MarkovModel from the bundled resource.
     */
    public MultiTypeWrapper(int kind) {
        Object obj;
        this.kind = kind;
        int currentKind = this.kind;
        if (currentKind != 4) {
            if (currentKind != 6) {
                if (currentKind != 19) {
                    if (currentKind != 21) {
                        if (currentKind != 22) {
                            if (currentKind == 24) {
                                DownloadController controller = new DownloadController();
                                LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
                                controller.queue = linkedBlockingQueue;
                                // Core and maximum sizes are both 3 and the queue is unbounded, so
                                // a fourth concurrent task waits in the queue instead of starting
                                // a thread. allowCoreThreadTimeOut lets all three threads end
                                // after 15 idle seconds. The controller keeps the same queue
                                // object that the pool drains.
                                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 15, TimeUnit.SECONDS, linkedBlockingQueue, new NamedThreadFactory("LauncherTask"));
                                threadPoolExecutor.allowCoreThreadTimeOut(true);
                                controller.executor = threadPoolExecutor;
                                obj = controller;
                            } else {
                                Object model;
                                try {
                                    // A missing resource yields null, which becomes an IOException
                                    // and then the RuntimeException below, so this kind cannot be
                                    // constructed without the model file.
                                    InputStream inputStream = MultiTypeWrapper.class.getResourceAsStream("/com/google/myanmartools/zawgyiUnicodeModel.dat");
                                    try {
                                        if (inputStream != null) {
                                            model = new MarkovModel(inputStream);
                                        } else {
                                            throw new IOException("Model file zawgyiUnicodeModel.dat not found");
                                        }
                                    } catch (Throwable th) {
                                        // On any failure the stream is still closed, and an error
                                        // from closing is attached as suppressed so the original
                                        // one propagates.
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (Throwable suppressed) {
                                                th.addSuppressed(suppressed);
                                            }
                                        }
                                        throw th;
                                    }
                                    inputStream.close();
                                } catch (IOException ex) {
                                    throw new RuntimeException("Could not load Markov model from resource file", ex);
                                }
                                obj = model;
                            }
                        } else {
                            char[] charTable = Utils.charTable;
                            obj = new ArrayDeque(0);
                        }
                    } else {
                        return;
                    }
                } else {
                    // Ten bytes match the fixed header size that parseId3Metadata peeks into this
                    // array.
                    this.value = new ParsableByteArray(10);
                    return;
                }
            } else {
                obj = new CopyOnWriteArrayList();
            }
        } else {
            obj = null;
        }
        this.value = obj;
    }

    /**
     * Kind 2 wraps a platform ContentInfo, and getClass() rejects null with NullPointerException.
     */
    public MultiTypeWrapper(ContentInfo contentInfo) {
        this.kind = 2;
        contentInfo.getClass();
        this.value = (ContentInfo) contentInfo;
    }

    /** The shared kind-21 wrapper, as the plan code calls it. */
    public static MultiTypeWrapper instance() {
        return getInstance();
    }

    /**
     * The first call creates a kind-21 wrapper whose value is a MutableLiveData starting at 0.
     * Later calls return that same object.
     */
    public static MultiTypeWrapper getInstance() {
        if (instance == null) {
            MultiTypeWrapper wrapper = new MultiTypeWrapper(21);
            wrapper.value = new MutableLiveData(0);
            instance = wrapper;
        }
        return instance;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The app bar keeps the insets only while it fits system windows, and redraws and
        // relayouts only when they change.
        return AppBarLayoutAccess.onWindowInsetChanged((AppBarLayout) this.value, insets);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so both dimensions wrap content.
        return new android.view.ViewGroup.LayoutParams(-2, -2);
    }

    /**
     * Here value is a Class. Gson's UnsafeAllocator creates an instance without running a
     * constructor, and any failure is rethrown unchecked with the class in the message.
     */
    @Override
    public Object X() {
        Class cls = (Class) this.value;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception ex) {
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", ex);
        }
    }

    /**
     * Requires the Surface held by the renderer to be non-null. It then posts a FirstFrameTask
     * with that surface and the elapsed-realtime reading taken now to the dispatcher's handler.
     * With no handler nothing is posted, but f1 is still set to true.
     */
    @Override
    public void onRenderedFirstFrame() {
        MediaCodecVideoRenderer mediaCodecVideoRenderer = (MediaCodecVideoRenderer) this.value;
        Assertions.checkNotNull(mediaCodecVideoRenderer.c1);
        Surface surface = mediaCodecVideoRenderer.c1;
        EventDispatcher dispatcher = mediaCodecVideoRenderer.R0;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new FirstFrameTask(dispatcher, surface, SystemClock.elapsedRealtime()));
        }
        mediaCodecVideoRenderer.f1 = true;
    }

    /**
     * Appends the visited node's text to the StringBuilder held in value. A text fragment is
     * appended verbatim when b_2.Y holds for its a field or when it is raw. Otherwise its
     * whitespace is normalised, passing in whether the builder already ends in whitespace.
     */
    @Override
    public void head(f_2 node, int depth) {
        StringBuilder builder = (StringBuilder) this.value;
        if (node instanceof TextFragment) {
            TextFragment textNode = (TextFragment) node;
            String text = textNode.getText();
            if (org.jsoup.nodes.b_2.Y(textNode.a) || (textNode instanceof RawTextFragment)) {
                builder.append(text);
            } else {
                WhitespaceUtil.appendNormalised(text, builder, TextFragment.endsWithWhitespace(builder));
            }
        } else if (node instanceof org.jsoup.nodes.b_2) {
            org.jsoup.nodes.b_2 element = (org.jsoup.nodes.b_2) node;
            // Before an element whose tag has d set, or a br, one space is added unless the
            // builder is empty or already ends in whitespace. For example, "foo" followed by a br
            // gives "foo ".
            if (builder.length() > 0) {
                org.jsoup.parser.g_2 tag = element.e_2;
                if ((tag.d || tag.c.equals("br")) && !TextFragment.endsWithWhitespace(builder)) {
                    builder.append(' ');
                }
            }
        }
    }

    /**
     * c, d, getFlags and j all read the platform ContentInfo held by kind 2, a class that exists
     * only from API 31.
     */
    @Override
    public int c() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public ClipData d() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Returns 0 to 255 from the byte read, and throws EOFException instead of returning -1 at end
     * of stream.
     */
    @Override
    public short readUnsignedByte() throws IOException {
        InputStream inputStream = (InputStream) this.value;
        int read = inputStream.read();
        if (read != -1) {
            return (short) read;
        }
        throw new EOFException();
    }

    @Override
    public void flushRenderer() {
        ((MediaCodecVideoRenderer) this.value).T0(0, 1);
    }

    /**
     * Copies the bottom inset when r is set, and the left and right insets when s and v are set,
     * noting whether left or right differs from the stored value. Only a left or right change
     * cancels the g and e animators, when present, and then calls B and A. A bottom change alone
     * does neither, and the insets are returned as received.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.value;
        boolean secondChanged = false;
        if (bottomAppBar.r) {
            bottomAppBar.z = insets.getSystemWindowInsetBottom();
        }
        boolean firstChanged = false;
        if (bottomAppBar.s) {
            firstChanged = bottomAppBar.B != insets.getSystemWindowInsetLeft();
            bottomAppBar.B = insets.getSystemWindowInsetLeft();
        }
        if (bottomAppBar.v) {
            secondChanged = bottomAppBar.A != insets.getSystemWindowInsetRight();
            bottomAppBar.A = insets.getSystemWindowInsetRight();
        }
        if (firstChanged || secondChanged) {
            Animator modeAnimator = bottomAppBar.g;
            if (modeAnimator != null) {
                modeAnimator.cancel();
            }
            Animator animator = bottomAppBar.e;
            if (animator != null) {
                animator.cancel();
            }
            bottomAppBar.B();
            bottomAppBar.A();
        }
        return insets;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.value).getMeasuredHeight();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.value).L;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.value).K;
    }

    /**
     * The width uses the start and end paddings from getPaddingStart and getPaddingEnd in place of
     * twice the collapsed padding. Measured 200, collapsed 16, and start and end 20 give 20 + 20 +
     * 168 = 208.
     */
    @Override
    public int getWidth() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.value;
        return extendedFloatingActionButton.L + extendedFloatingActionButton.K + (extendedFloatingActionButton.getMeasuredWidth() - (extendedFloatingActionButton.getCollapsedPadding() * 2));
    }

    /**
     * Java evaluates the left operand first, so the first byte read is the high byte: 0x01 then
     * 0x02 give 258.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /**
     * After an element whose tag has d set, a space is added when the node returned by u() is a
     * text fragment and the builder does not already end in whitespace.
     */
    @Override
    public void tail(f_2 node, int depth) {
        if ((node instanceof org.jsoup.nodes.b_2) && ((org.jsoup.nodes.b_2) node).e_2.d) {
            f_2 sibling = node.u();
            if ((sibling instanceof TextFragment) && !TextFragment.endsWithWhitespace((StringBuilder) this.value)) {
                ((StringBuilder) this.value).append(' ');
            }
        }
    }

    @Override
    public ContentInfo j() {
        return (ContentInfo) this.value;
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        // The pending font callback is cancelled before the explicit typeface is applied, and the
        // text is laid out again only when the typeface actually changes.
        ((com.google.android.material.internal.CollapsingTextHelper) this.value).setCollapsedTypeface(typeface);
    }

    /**
     * The gson object comes from the b field of the r_2 held in value. A null element gives null
     * without reading anything. Otherwise a fresh g_2 gets three 32-entry arrays with B reset to 0
     * and is loaded with the element through s0. It is then passed with the type's TypeToken to c,
     * and that result is returned.
     */
    public Object l(com.google.gson.j_2 element, Type type) {
        e gson = ((com.google.gson.internal.bind.r_2) this.value).b;
        gson.getClass();
        TypeToken<?> typeToken = TypeToken.get(type);
        Object obj = null;
        if (element != null) {
            com.google.gson.internal.bind.g_2 treeReader = new com.google.gson.internal.bind.g_2(com.google.gson.internal.bind.g_2.E);
            treeReader.A = new Object[32];
            treeReader.B = 0;
            treeReader.C = new String[32];
            treeReader.D = new int[32];
            treeReader.s0(element);
            obj = gson.c(treeReader, typeToken);
        }
        return obj;
    }

    /**
     * Encodes with the held BookSyncItem's encoders, value encoders, fallback encoder and
     * null-ignoring flag, then closes the context and flushes its writer before reading the text.
     * An IOException is dropped, and whatever reached the StringWriter is returned.
     */
    public String toJson(Object source) {
        StringWriter stringWriter = new StringWriter();
        try {
            BookSyncItem bookSyncItem = (BookSyncItem) this.value;
            JsonEncoderContext context = new JsonEncoderContext(stringWriter, bookSyncItem.encoders, bookSyncItem.valueEncoders, bookSyncItem.fallbackEncoder, bookSyncItem.ignoreNulls);
            context.encode(source);
            context.close();
            context.jsonWriter.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Sums weights.table[previous][current] over consecutive state pairs, plus one last pair into
     * state 0 at the end of the string, and skips pairs where both states are 0. With no pair
     * counted, as for an empty string or one with no mapped code point, the result is negative
     * infinity. Otherwise it returns 1 / (e^d + 1), so d = 0 gives 0.5 and a larger sum gives a
     * value nearer 0.
     */
    public double probability(String str) {
        MarkovModel model = (MarkovModel) this.value;
        model.getClass();
        double d = 0.0d;
        int index = 0;
        boolean seen = false;
        int previous = 0;
        while (index <= str.length()) {
            int codePoint;
            int current;
            if (index != str.length()) {
                codePoint = str.codePointAt(index);
                // Myanmar-related code points map to model states; everything else maps to state 0.
                if (4096 <= codePoint && codePoint <= 4159) {
                    current = codePoint - 4095;
                } else if (4170 <= codePoint && codePoint <= 4255) {
                    current = codePoint - 4105;
                } else if (43616 <= codePoint && codePoint <= 43647) {
                    current = codePoint - 43465;
                } else if (43488 <= codePoint && codePoint <= 43519) {
                    current = codePoint - 43305;
                } else if (model.styleVersion == 0 && 8192 <= codePoint && codePoint <= 8203) {
                    current = codePoint - 7977;
                } else {
                    current = 0;
                }
            } else {
                // Code point 0 has a char count of 1, so the index passes the length and the loop
                // stops after this final pair.
                codePoint = 0;
                current = 0;
            }
            if (previous != 0 || current != 0) {
                d += (double) model.weights.table[previous][current];
                seen = true;
            }
            index += Character.charCount(codePoint);
            previous = current;
        }
        if (!seen) {
            return Double.NEGATIVE_INFINITY;
        }
        return 1.0d / (Math.exp(d) + 1.0d);
    }

    @Override
    public void onDenied() {
        LogUtils.d("拒绝");
    }

    /**
     * After logging, runs the held Action, and does nothing more when value is null.
     */
    @Override
    public void onGranted() {
        LogUtils.d("允许");
        Action action = (Action) this.value;
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Starts a new CodeCountdownTimer for the held view and stores the result of start() in the
     * view's timer field, replacing the earlier reference.
     */
    @Override
    public void onStop() {
        BookStateView bookStateView = (BookStateView) this.value;
        bookStateView.timer = new CodeCountdownTimer(bookStateView).start();
    }

    /**
     * Runs the task, wrapped in an h0_2 built with 22, on the kind-24 controller's pool. While
     * three tasks are running, it waits in the unbounded queue.
     */
    public synchronized void submit(LaunchTask task) {
        ((ThreadPoolExecutor) ((DownloadController) this.value).executor).execute(new h0_2(task, 22));
    }

    /**
     * Does nothing when CrashGuard reports this object as disabled. Code 0 reads the referrer
     * details and returns early if that call throws RemoteException. Code 2 only sets the updated
     * flag, and any other nonzero code writes nothing. Failures from endConnection are ignored,
     * and any other Throwable goes to CrashGuard.handleThrowable.
     */
    public void onReferrerSetupFinished(int responseCode) {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        ReferrerClient referrerClient = (ReferrerClient) this.value;
        try {
            if (responseCode != 0) {
                if (responseCode == 2) {
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putBoolean("is_referrer_updated", true).apply();
                }
            } else {
                ReferrerDetails details;
                try {
                    details = referrerClient.getInstallReferrer();
                } catch (RemoteException ex) {
                    return;
                }
                // The match below passes false for ignoreCase, so a referrer containing only "FB"
                // is not stored.
                String referrer = details.a.getString("install_referrer");
                // The referrer is stored only when it contains either marker string. The
                // updated flag is set regardless.
                if (referrer != null
                        && (kotlin.text.StringsKt.contains(referrer, "fb", false) || kotlin.text.StringsKt.contains(referrer, "facebook", false))) {
                    String tag = AppEventsInfo.tag;
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putString("install_referrer", referrer).apply();
                }
                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putBoolean("is_referrer_updated", true).apply();
            }
            try {
                referrerClient.endConnection();
            } catch (Exception ignored) {
            }
        } catch (Throwable ex) {
            CrashGuard.handleThrowable(this, ex);
        }
    }

    /**
     * Peeks consecutive ID3 tags from the current position, reading each header into the 10-byte
     * array held by kind 19. Only the first tag is copied whole and decoded with frameFilter,
     * while later tag bodies are skipped by advancing the peek position. The loop stops at end of
     * input or at the first header that is not a tag.
     */
    public Metadata parseId3Metadata(DefaultExtractorInput extractorInput, FramePredicate frameFilter) throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException, UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException, IOException {
        ParsableByteArray scratch = (ParsableByteArray) this.value;
        Metadata metadata = null;
        int totalLength = 0;
        while (true) {
            try {
                extractorInput.peekFully(scratch.getData(), 0, 10, false);
            } catch (EOFException ignored) {
                break;
            }
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag header
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the two version bytes and the flags byte of the ID3v2 header, leaving the
            // four-byte size.
            scratch.skipBytes(3);
            // The size uses 7 bits per byte and excludes the 10-byte header. Size bytes 00 00 02
            // 01 give 2 * 128 + 1 = 257, so the tag spans 267 bytes.
            int size = scratch.readSynchSafeInt();
            int tagLength = size + 10;
            if (metadata == null) {
                byte[] bytes = new byte[tagLength];
                System.arraycopy(scratch.getData(), 0, bytes, 0, 10);
                extractorInput.peekFully(bytes, 10, size, false);
                metadata = new Id3Decoder(frameFilter).decode(bytes, tagLength);
            } else {
                extractorInput.advancePeekPosition(size, false);
            }
            totalLength += tagLength;
        }
        // After the peek position is reset, the input skips the full length of all tags found, 0
        // when none.
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(totalLength, false);
        return metadata;
    }

    /**
     * Clears both references before the entry goes back to the kind-22 deque, so a pooled entry
     * holds no objects.
     */
    public synchronized void recycle(PoolEntry entry) {
        entry.first = null;
        entry.second = null;
        ((ArrayDeque) this.value).offer(entry);
    }

    /**
     * Returns how many bytes were actually skipped, or 0 for a negative count. InputStream.skip
     * may return 0 before end of stream, so a single read() tells end of stream, which stops the
     * loop, from one more skipped byte. Asking for 10 with 4 bytes left returns 4.
     */
    @Override
    public long skip(long count) throws IOException {
        if (count < 0) {
            return 0;
        }
        long remaining = count;
        while (remaining > 0) {
            long skip = ((InputStream) this.value).skip(remaining);
            if (skip > 0) {
                remaining -= skip;
            } else if (((InputStream) this.value).read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        return count - remaining;
    }

    /**
     * Only kinds 2 and 23 add their held value to the text, and every other kind uses
     * Object.toString.
     */
    @Override
    public String toString() {
        int currentKind = this.kind;
        if (currentKind != 2) {
            if (currentKind == 23) {
                return super.toString() + "{fragment=" + ((SharedStatement) this.value) + "}";
            }
        } else {
            return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
        }
        return super.toString();
    }
}
