/*
 * Packs several unrelated jobs into one holder of four untyped fields, and the constructor used or
 * the caller decides what those fields contain. Built from a Throwable, it records the message,
 * class name, trimmed stack and, recursively, a report for each cause. Built from an index, it
 * keeps a list and a set, and findEntry searches that list. Filled field by field, build turns it
 * into an OsInfo, insert runs a Room insert, and the interface methods forward to the object held
 * in message or className.
 */
package app.dao;

import androidx.appcompat.widget.b3_2;
import androidx.room.RoomDatabase;

import entries.EntryInfo;
import entries.FileClassInfo;
import entries.SignatureTable;

import indexing.EntryIndex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

import report.OsInfo;

import stacktrace.StackTraceTrimmer;

import org.elvanor.arch.dao.BookDatabase_Impl;

public final class CrashReport implements kotlin.reflect.jvm.internal.impl.load.kotlin.p_2 {
    /**
     * Every method casts these fields to the type it expects, so a method may only be called on an
     * instance whose fields were set up for it; build on an instance made from a Throwable, for
     * example, fails with a ClassCastException because message then holds a String.
     */
    public Object message;

    public Object className;

    public Object stackTrace;

    public Object cause;

    /**
     * The recursion walks the cause chain with the same trimmer and stops when getCause returns
     * null, so a throwable with two nested causes yields three reports linked through cause.
     */
    public CrashReport(Throwable throwable, StackTraceTrimmer trimmer) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = trimmer.trim(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.cause = cause != null ? new CrashReport(cause, trimmer) : null;
    }

    /**
     * findEntry reads message as the entry list and cause as the index; the set in stackTrace is
     * not read by any method here.
     */
    public CrashReport(EntryIndex entryIndex) {
        this.cause = entryIndex;
        this.message = new ArrayList();
        this.stackTrace = new HashSet();
    }

    public CrashReport() {
    }

    @Override
    public void H(Name name, Object value) {
        ((b3_2) this.message).H(name, value);
    }

    /**
     * Each null property appends its name in a fixed order, so missing version and jailbroken give
     * "Missing required properties: version jailbroken". The unboxing of platform and jailbroken
     * below cannot meet a null because any null has already thrown.
     */
    public OsInfo build() {
        String str;
        if ((Integer) this.message == null) {
            str = " platform";
        } else {
            str = "";
        }
        if ((String) this.className == null) {
            str = str.concat(" version");
        }
        if ((String) this.stackTrace == null) {
            str = com.google.android.gms.measurement.internal.a_2.k(str, " buildVersion");
        }
        if ((Boolean) this.cause == null) {
            str = com.google.android.gms.measurement.internal.a_2.k(str, " jailbroken");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        int platform = (Integer) this.message;
        String version = (String) this.className;
        String buildVersion = (String) this.stackTrace;
        boolean jailbroken = (Boolean) this.cause;
        return new OsInfo(version, buildVersion, platform, jailbroken);
    }

    /**
     * If the adapter call throws, setTransactionSuccessful is skipped, and endTransaction in the
     * finally block then rolls the insert back.
     */
    public void insert(org.elvanor.arch.api.model.Label item) {
        RoomDatabase db = (BookDatabase_Impl) this.message;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) this.stackTrace).f(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Walks the entries newest first; an entry whose name is listed for the requested file ends the search.
    public EntryInfo findEntry(String str) {
        if (str != null) {
            ArrayList entryList = (ArrayList) this.message;
            ListIterator listIterator = entryList.listIterator(entryList.size());
            SignatureTable signatures = (SignatureTable) ((EntryIndex) this.cause).signatures;
            // The name list for the requested file is looked up once, before the walk, and may be
            // null, in which case only exact file-name matches end the search.
            FileClassInfo fileClassInfo = signatures.lookup.find(str);
            // Example with entries a, b, c and request b: c is checked first, and if c's file name
            // is in b's list the result is null before b is reached; otherwise b is returned. An
            // interrupted thread or an exhausted list also yields null.
            while (listIterator.hasPrevious()) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                EntryInfo entryInfo = (EntryInfo) listIterator.previous();
                String entryFileName = entryInfo.fileName;
                if (str.equals(entryFileName)) {
                    return entryInfo;
                }
                if (fileClassInfo != null) {
                    Iterator iterator = fileClassInfo.names.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        entryFileName = (String) iterator.next();
                        if (entryInfo.fileName.equals(entryFileName)) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    // Finishes the delegate visitor, then stores a value built from the collected items.
    @Override
    public void f() {
        ((b3_2) this.className).f();
        ((ArrayList) ((ArgumentCollector) this.stackTrace).arguments)
                .add(new kotlin.reflect.jvm.internal.impl.resolve.constants.a_2((kotlin.reflect.jvm.internal.impl.descriptors.annotations.b_2) kotlin.collections.CollectionsKt.single((ArrayList) this.cause)));
    }

    /**
     * This override and H, o, w and x pass their arguments unchanged to the object held in message
     * and return its result.
     */
    @Override
    public kotlin.reflect.jvm.internal.impl.load.kotlin.p_2 n(ClassId classKey, Name name) {
        return ((b3_2) this.message).n(classKey, name);
    }

    @Override
    public void o(Name name, ClassId classKey, Name entryName) {
        ((b3_2) this.message).o(name, classKey, entryName);
    }

    @Override
    public void w(Name name, kotlin.reflect.jvm.internal.impl.resolve.constants.f_2 value) {
        ((b3_2) this.message).w(name, value);
    }

    @Override
    public kotlin.reflect.jvm.internal.impl.load.kotlin.q_2 x(Name name) {
        return ((b3_2) this.message).x(name);
    }
}
