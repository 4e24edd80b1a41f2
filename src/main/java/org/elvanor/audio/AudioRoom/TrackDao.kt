/*
 * Reads and writes rows of the Track table through Room, and in a second role keeps a set of
 * deserialization components in the same fields. Each write method casts its field to a shared
 * statement, binds every placeholder, runs it in its own transaction and releases it. Each read
 * binds a pooled RoomSQLiteQuery, checks the thread, maps every cursor row through a TrackRow, and
 * closes the cursor and returns the query in a finally block. observeTracks instead hands its
 * bound query to a LiveData that reruns it when Track changes. The constructor used decides which
 * methods work, because each method casts a field to the type of one role.
 */
package org.elvanor.audio.AudioRoom

import androidx.room.util.getColumnIndexOrThrow
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.dao.MultiEntityDeleteUpdateAdapter
import app.dao.MultiEntityInsertionAdapter
import app.dispatch2.k0_2
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d0_2
import kotlin.reflect.jvm.internal.impl.descriptors.e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.h0_2
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.entity.TrackRow
import a7.b_2

// The same fields hold either the Room DAO parts or the deserialization components, depending on the constructor used.
class TrackDao {
  /**
   * Every field is typed Any? because it holds either a Room part or a deserialization component,
   * depending on the constructor. Each method casts the field to the type for one role. Calling a
   * Room method on an instance built by the deserialization constructor, or deserializeClass on
   * one built from AudioDataBase_Impl, throws ClassCastException.
   */
  val __db: Any?

  /** The audio database of the Room DAO role (a public field, as the Java queries read it). */
  lateinit var database: RoomDatabase

  /** The saved play queue of a language (the AudioPlaylist rows joined to their tracks), in its saved order. */
  fun getPlaylistByKey(lan: String?): ArrayList<Track> = database.rows(
    "SELECT Track.* FROM Track INNER JOIN AudioPlaylist ON Track.row_id = AudioPlaylist.row_id " +
      "WHERE AudioPlaylist.lan = ? ORDER BY AudioPlaylist.orderNumber", lan
  ) { it.toTrack() }

  /** The statement that rewrites a whole track row by row_id (SongSheetAndTrackStatement 11, seventeen bindings). */
  val trackStatement: androidx.room.SharedSQLiteStatement
    get() = __preparedStmtOfUpdateAlbumTitle as androidx.room.SharedSQLiteStatement

  /**
   * In the Room role this field holds the insertion adapter with selector 21, which insertTracks
   * casts to MultiEntityInsertionAdapter and hands its whole list to. In the deserialization role
   * it holds the module descriptor, so insertTracks fails its cast on such an instance before it
   * touches the database.
   */
  val __insertAdapterOfTrack: Any?

  val __upsertAdapterOfTrack: Any?

  val __upsertAdapterOfTrack_1: Any?

  val __preparedStmtOfDeleteById: Any?

  val __preparedStmtOfDeleteByAlbum: Any?

  val __preparedStmtOfUpdateRenewMark: Any?

  val __preparedStmtOfUpdateDeleteMark: Any?

  val __preparedStmtOfUpdateDeleteMark_1: Any?

  val __preparedStmtOfUpdateDownloadedMark: Any?

  val __preparedStmtOfUpdateLrcRenewMark: Any?

  val __preparedStmtOfUpdateAlbumTitle: Any?

  val __preparedStmtOfUpdateVideoIdMark: Any?

  val __preparedStmtOfUpdateAlbumInfo: Any?

  val __preparedStmtOfUpdateTrackInfo: Any?

  val __preparedStmtOfUpdateOrderNumber: Any?

  val __preparedStmtOfUpdateDownloadQuality: Any?

  val __preparedStmtOfUpdateShareUrl: Any?

  val __preparedStmtOfUpdateHymnAlbum: Any?

  val __preparedStmtOfUpdateType: Any?

  constructor(
    storageManager: hf.m_2,
    moduleDescriptor: ModuleDescriptor,
    finder: kotlin.reflect.jvm.internal.impl.serialization.deserialization.i_2?,
    loader: kotlin.reflect.jvm.internal.impl.serialization.deserialization.b_2?,
    fragmentProvider: h0_2?,
    settings: kotlin.reflect.jvm.internal.impl.serialization.deserialization.q_2?,
    reporter: kotlin.reflect.jvm.internal.impl.serialization.deserialization.r_2?,
    fictitiousClassDescriptorFactories: Iterable<*>,
    notFound: d0_2?,
    additionalClassPartsProvider: me.b_2,
    platformDependentDeclarationFilter: me.d_2,
    extensionRegistryLite: ExtensionRegistryLite,
    kotlinTypeChecker: kotlin.reflect.jvm.internal.impl.types.checker.l_2,
    resolver: k0_2?,
    typeAttributeTranslators: List<*>,
    enumEntriesDeserializationSupport: kotlin.reflect.jvm.internal.impl.serialization.deserialization.p_2,
  ) {
    // storageManager goes into __db, the field every Room method casts to AudioDataBase_Impl, so
    // those methods throw on an instance built here. The lateinit database is never assigned by
    // this constructor, so reading it, as getPlaylistByKey does, throws
    // UninitializedPropertyAccessException.
    this.__db = storageManager
    // moduleDescriptor ends up in the field that insertTracks reads as its insertion adapter.
    this.__insertAdapterOfTrack = moduleDescriptor
    // The fixed values here and at 88, 90 and 94 are not taken from any parameter. Callers of this
    // constructor cannot override them.
    this.__upsertAdapterOfTrack = kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2.c
    // finder and loader are nullable and are stored exactly as passed, null included. No check
    // here rejects a missing value, so a null only shows up when the component that reads this
    // field uses it.
    this.__upsertAdapterOfTrack_1 = finder
    this.__preparedStmtOfDeleteById = loader
    // fragmentProvider is also nullable and is stored without a check.
    this.__preparedStmtOfDeleteByAlbum = fragmentProvider
    // Like the value two lines up, this one comes from a fixed holder. No constructor parameter
    // reaches this field.
    this.__preparedStmtOfUpdateRenewMark = kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2.g
    // When reached through the delegating constructor, settings is always the fixed q_2.a value,
    // never a caller's choice. It sits in the field that updateDeleteMark casts to its statement.
    this.__preparedStmtOfUpdateDeleteMark = settings
    // A third fixed value, taken from a holder other than the one above. The delegating
    // constructor cannot change it either.
    this.__preparedStmtOfUpdateDeleteMark_1 = qe.b_2.a
    // Through the delegating constructor, reporter is always the fixed m_2.e value passed there.
    this.__preparedStmtOfUpdateDownloadedMark = reporter
    // The Iterable is stored as passed and is not copied into a list here. If the caller's source
    // is mutable, later changes to it stay visible through this field.
    this.__preparedStmtOfUpdateLrcRenewMark = fictitiousClassDescriptorFactories
    // notFound lands in the field that trackStatement casts to SharedSQLiteStatement, so
    // trackStatement cannot return a statement on an instance built here.
    this.__preparedStmtOfUpdateAlbumTitle = notFound
    // Another fixed value. Only this constructor's own code decides it.
    this.__preparedStmtOfUpdateVideoIdMark = kotlin.reflect.jvm.internal.impl.serialization.deserialization.l_2.a
    this.__preparedStmtOfUpdateAlbumInfo = additionalClassPartsProvider
    this.__preparedStmtOfUpdateTrackInfo = platformDependentDeclarationFilter
    this.__preparedStmtOfUpdateOrderNumber = extensionRegistryLite
    // Through the delegating constructor, this is the caller's checker when bit 0x10000 of
    // defaultsMask is clear, and k_2.b when it is set. Example: a defaultsMask of 0x10000 drops
    // the caller's checker and keeps the caller's enum entries support.
    this.__preparedStmtOfUpdateDownloadQuality = kotlinTypeChecker
    // The delegating constructor always builds this list from one fixed value with n6.g_2.f0, so
    // only callers of this constructor choose it directly.
    this.__preparedStmtOfUpdateShareUrl = typeAttributeTranslators
    // Through the delegating constructor, bit 0x80000 of defaultsMask picks m_2.d over the
    // caller's value. Example: a defaultsMask of 0x90000 sets both bits and replaces the checker
    // as well as this support.
    this.__preparedStmtOfUpdateHymnAlbum = enumEntriesDeserializationSupport
    // This component receives this instance while the constructor is still running. Assigning it
    // last means every other field is already set if it reads them. deserializeClass casts this
    // field back to the same type, so it must keep holding that object.
    this.__preparedStmtOfUpdateType = kotlin.reflect.jvm.internal.impl.serialization.deserialization.k_2(this)
  }

  // Bits 0x10000 and 0x80000 of defaultsMask replace the type checker and the enum entries support with their defaults.
  constructor(
    storageManager: hf.m_2,
    moduleDescriptor: ModuleDescriptor,
    finder: kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2?,
    loader: kotlin.reflect.jvm.internal.impl.serialization.deserialization.d_2?,
    fragmentProvider: h0_2?,
    fictitiousClassDescriptorFactories: Iterable<*>,
    notFound: d0_2?,
    additionalClassPartsProvider: me.b_2,
    platformDependentDeclarationFilter: me.d_2,
    extensionRegistryLite: ExtensionRegistryLite,
    kotlinTypeChecker: kotlin.reflect.jvm.internal.impl.types.checker.m_2,
    resolver: k0_2?,
    enumEntriesDeserializationSupport: kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2,
    defaultsMask: Int,
  ) : this(
    storageManager,
    moduleDescriptor,
    finder,
    loader,
    fragmentProvider,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.q_2.a,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2.e,
    fictitiousClassDescriptorFactories,
    notFound,
    additionalClassPartsProvider,
    platformDependentDeclarationFilter,
    extensionRegistryLite,
    if ((defaultsMask and 0x10000) != 0) kotlin.reflect.jvm.internal.impl.types.checker.k_2.b else kotlinTypeChecker,
    resolver,
    n6.g_2.f0(kotlin.reflect.jvm.internal.impl.types.l_2.a),
    if ((defaultsMask and 0x80000) != 0) kotlin.reflect.jvm.internal.impl.serialization.deserialization.m_2.d else enumEntriesDeserializationSupport,
  )

  /**
   * Room role. Each field gets its own adapter or SongSheetAndTrackStatement built on the same database. The
   * second constructor argument picks which one, so a number must stay paired with the field whose
   * method relies on it.
   */
  constructor(__db: AudioDataBase_Impl) {
    // __db and database end up pointing at the same AudioDataBase_Impl. The generated-style
    // methods read __db through a cast, while getPlaylistByKey reads the typed database field.
    this.__db = __db
    // This is the only assignment of database in the class, so it is initialized only on instances
    // built by this constructor.
    this.database = __db
    // Selector 21 must produce the adapter that insertTracks relies on for its List of Track.
    // Changing the number gives insertTracks a different adapter without any compile error.
    this.__insertAdapterOfTrack = MultiEntityInsertionAdapter(__db, 21)
    // Selector 22 of the insertion adapter is kept in the first upsert field.
    this.__upsertAdapterOfTrack = MultiEntityInsertionAdapter(__db, 22)
    MultiEntityDeleteUpdateAdapter(__db, 22)
    // Selector 23 of the delete-update adapter is kept in the second upsert field.
    this.__upsertAdapterOfTrack_1 = MultiEntityDeleteUpdateAdapter(__db, 23)
    // The selectors 20 to 24 and 9 to 19 are all distinct, so no two update or delete methods
    // share a statement object. Each acquire and release pair works on its own instance.
    this.__preparedStmtOfDeleteById = SongSheetAndTrackStatement(__db, 20)
    // Each statement below is created once per DAO instance and then reused across calls of its
    // method through acquire and release, not rebuilt on every call.
    this.__preparedStmtOfDeleteByAlbum = SongSheetAndTrackStatement(__db, 21)
    this.__preparedStmtOfUpdateRenewMark = SongSheetAndTrackStatement(__db, 22)
    // Statement 23 serves updateDeleteMark. That method binds two positions, so the statement
    // behind this selector must have two placeholders: the mark first, lan second.
    this.__preparedStmtOfUpdateDeleteMark = SongSheetAndTrackStatement(__db, 23)
    // Statement 24 serves updateDeleteMarkById, which also binds two positions: the constant mark
    // and then the id.
    this.__preparedStmtOfUpdateDeleteMark_1 = SongSheetAndTrackStatement(__db, 24)
    // Statement 9 serves updateDownloadedMark. It must take four values, since that method binds
    // positions 1 to 4.
    this.__preparedStmtOfUpdateDownloadedMark = SongSheetAndTrackStatement(__db, 9)
    // Statement 10 serves updateLrcRenewMark, again with four bound positions.
    this.__preparedStmtOfUpdateLrcRenewMark = SongSheetAndTrackStatement(__db, 10)
    // Statement 11 is the one trackStatement hands out to its callers.
    this.__preparedStmtOfUpdateAlbumTitle = SongSheetAndTrackStatement(__db, 11)
    this.__preparedStmtOfUpdateVideoIdMark = SongSheetAndTrackStatement(__db, 12)
    // Statement 13 serves updateAlbumInfo, with two positions: title, then lan.
    this.__preparedStmtOfUpdateAlbumInfo = SongSheetAndTrackStatement(__db, 13)
    // Statement 14 serves updateTrackInfo and must accept its five bound values in that method's
    // bind order.
    this.__preparedStmtOfUpdateTrackInfo = SongSheetAndTrackStatement(__db, 14)
    // Statement 15 serves updateOrderNumber, with two positions: the order number, then the row
    // id.
    this.__preparedStmtOfUpdateOrderNumber = SongSheetAndTrackStatement(__db, 15)
    this.__preparedStmtOfUpdateDownloadQuality = SongSheetAndTrackStatement(__db, 16)
    this.__preparedStmtOfUpdateShareUrl = SongSheetAndTrackStatement(__db, 17)
    this.__preparedStmtOfUpdateHymnAlbum = SongSheetAndTrackStatement(__db, 18)
    this.__preparedStmtOfUpdateType = SongSheetAndTrackStatement(__db, 19)
  }

  /**
   * Builds a dn.j_2 context around this instance. Parameter order and argument order differ:
   * descriptor is the first parameter but is passed third, after nameResolver. table and source
   * may be null and are passed on unchanged, without a check.
   */
  public fun buildContext(
    descriptor: e0_2,
    nameResolver: we.f_2,
    table: kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2?,
    versionRequirementTable: we.k_2,
    metadataVersion: we.a_2,
    source: kotlin.reflect.jvm.internal.impl.load.kotlin.j_2?,
  ): dn.j_2 {
    // This instance is passed in as the context's owner. The last two arguments are always null
    // and an empty list, so callers cannot supply them.
    return dn.j_2(this, nameResolver, descriptor, table, versionRequirementTable, metadataVersion, source, null, emptyList())
  }

  /**
   * On an instance built from AudioDataBase_Impl, the field read here holds statement 19, so the
   * cast throws ClassCastException before any lookup is made. The nullable result of the component
   * is returned as is.
   */
  public fun deserializeClass(classId: ClassId): kotlin.reflect.jvm.internal.impl.descriptors.f_2? {
    // Works only on an instance built by the deserialization constructor. The second argument is
    // always null here.
    return (__preparedStmtOfUpdateType as kotlin.reflect.jvm.internal.impl.serialization.deserialization.k_2).a(classId, null)
  }

  /**
   * Runs the whole batch in one transaction. If insert throws, setTransactionSuccessful is skipped
   * and endTransaction rolls back every row in the list, not just the failing one. An empty list
   * commits nothing.
   */
  public fun insertTracks(tracks: List<Track>) {
    // The cast is made on every call and fails on an instance from the deserialization
    // constructor, before the thread check or any transaction.
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    // Room throws here when called on the main thread unless the database allows main-thread
    // queries. All blocking methods in this class check this first.
    _db.assertNotMainThread()
    // The transaction is opened before the try, so the finally block only calls endTransaction for
    // a transaction that actually began. If beginTransaction itself throws, nothing needs closing.
    _db.beginTransaction()
    try {
      (__insertAdapterOfTrack as MultiEntityInsertionAdapter).insert(tracks)
      // Must come after the insert and before endTransaction. Without it, endTransaction discards
      // the work.
      _db.setTransactionSuccessful()
    } finally {
      // This runs on success and on failure alike. It commits only if setTransactionSuccessful was
      // reached, and rolls back otherwise.
      _db.endTransaction()
    }
  }

  /**
   * A null row is bound as SQL NULL rather than skipped, so the statement still gets exactly one
   * argument.
   */
  public fun deleteById(row: String?) {
    // Every write method below follows the same order: cast __db, check the thread, acquire the
    // statement, bind all positions, execute inside a transaction, then release.
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // The field is cast to SongSheetAndTrackStatement but held as SharedSQLiteStatement, because
    // acquire and release are all the method needs from it.
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfDeleteById as SongSheetAndTrackStatement
    // The shared statement is acquired before the transaction and released in the outer finally.
    // It is returned even when executeUpdateDelete or the transaction throws, and the next caller
    // can reuse it.
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    // Positions start at 1, as SQLite placeholders do. Each call binds every position anew, so no
    // value from an earlier use of the shared statement is relied on.
    var _argIndex: Int = 1
    if (row == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, row)
    }
    // The transaction wraps only the execute call. Binding happens before it, so a bind failure
    // never opens a transaction.
    try {
      _db.beginTransaction()
      try {
        // The number of rows affected is returned by executeUpdateDelete but discarded. Deleting a
        // row_id that does not exist completes without any signal to the caller.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      // release must receive the same object that acquire returned. Only then can the next caller
      // get the cached statement back instead of a newly compiled one.
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * The mark value is fixed at 1 and bound to the first placeholder, and lan to the second.
   * Swapping the two binds changes which column is compared.
   */
  public fun updateDeleteMark(lan: String?) {
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // If another thread is still holding the cached statement, acquire hands out a fresh one. Two
    // concurrent calls therefore do not overwrite each other's bindings.
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfUpdateDeleteMark as SongSheetAndTrackStatement
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    // Example: updateDeleteMark("en") binds 1 at position 1 and "en" at position 2.
    // updateDeleteMark(null) binds 1 and then SQL NULL.
    _stmt.bindLong(_argIndex, 1L)
    _argIndex = 2
    if (lan == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lan)
    }
    try {
      _db.beginTransaction()
      try {
        // If this throws, setTransactionSuccessful is skipped, endTransaction rolls the change
        // back, and the exception still reaches the caller after the statement is released.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * Same shape as updateDeleteMark. The constant 1 is bound first and the id second. The two
   * methods differ only in the statement each one uses.
   */
  public fun updateDeleteMarkById(id: String?) {
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // This is the second delete-mark statement, selector 24, separate from the one
    // updateDeleteMark uses, so the two methods never acquire the same object.
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfUpdateDeleteMark_1 as SongSheetAndTrackStatement
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    // Example: updateDeleteMarkById("a9") binds 1, then "a9". Only position 2 depends on the
    // caller.
    _stmt.bindLong(_argIndex, 1L)
    _argIndex = 2
    if (id == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, id)
    }
    try {
      _db.beginTransaction()
      try {
        // Same transaction handling as in updateDeleteMark. A failure rolls back only this single
        // statement.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * Four placeholders are bound in order: two fixed zeros, then mark widened to Long, then id. The
   * zeros are not parameters, so callers cannot choose them.
   */
  public fun updateDownloadedMark(mark: Int, id: String?) {
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // Statement 9 is acquired here. The four binds below must line up with its four placeholders.
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfUpdateDownloadedMark as SongSheetAndTrackStatement
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    // Positions 1 and 2 always receive 0, whatever mark the caller passes.
    _stmt.bindLong(_argIndex, 0L)
    _argIndex = 2
    _stmt.bindLong(_argIndex, 0L)
    _argIndex = 3
    // Example: updateDownloadedMark(2, "r7") binds 0, 0, 2, "r7". Any Int, negatives included,
    // widens to Long without a change in value.
    _stmt.bindLong(_argIndex, mark.toLong())
    _argIndex = 4
    if (id == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, id)
    }
    try {
      _db.beginTransaction()
      try {
        // The whole update runs in a transaction of its own. Calling this method for several ids
        // gives one transaction per id, not one for the batch.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * Like updateDownloadedMark, but the third value is the fixed constant 2 instead of a
   * caller-supplied mark, and the match is on lan instead of an id.
   */
  public fun updateLrcRenewMark(lan: String?) {
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // Statement 10 is acquired here. It takes the same four-position shape as
    // updateDownloadedMark, with a different statement behind it.
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfUpdateLrcRenewMark as SongSheetAndTrackStatement
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, 0L)
    _argIndex = 2
    _stmt.bindLong(_argIndex, 0L)
    _argIndex = 3
    // Example: updateLrcRenewMark("en") binds 0, 0, 2, "en". Only the last position depends on the
    // caller.
    _stmt.bindLong(_argIndex, 2L)
    _argIndex = 4
    if (lan == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lan)
    }
    try {
      _db.beginTransaction()
      try {
        // The affected-row count is discarded here too, so a lan with no rows completes the same
        // way as one with many.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * title is bound first and lan second. A null in either binds SQL NULL.
   */
  public fun updateAlbumInfo(
    title: String?,
    lan: String?,
  ) {
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // Statement 13 is acquired here. Its two positions take title and then lan.
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfUpdateAlbumInfo as SongSheetAndTrackStatement
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    if (title == null) {
      _stmt.bindNull(_argIndex)
    } else {
      // Example: updateAlbumInfo("Vol. 2", "en") binds "Vol. 2", then "en". updateAlbumInfo(null,
      // "en") binds NULL at position 1 and "en" at position 2.
      _stmt.bindString(_argIndex, title)
    }
    _argIndex = 2
    if (lan == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, lan)
    }
    try {
      _db.beginTransaction()
      try {
        // One execution updates whatever rows the statement's condition selects, all inside this
        // single transaction, so either all of them change or none do.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * The bind order differs from the parameter order. Placeholders receive orderNumberInt, flag,
   * title, type, then id. For example, updateTrackInfo(3, "a1", "T", "x", 1) binds 3, 1, "T", "x",
   * "a1". Reordering the parameters or the binds without changing the SQL writes values into the
   * wrong columns.
   */
  public fun updateTrackInfo(
    orderNumberInt: Int,
    id: String?,
    title: String?,
    type: String?,
    flag: Int,
  ) {
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // Statement 14 is acquired here. Its five positions are bound in the order described above
    // this method.
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfUpdateTrackInfo as SongSheetAndTrackStatement
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, orderNumberInt.toLong())
    _argIndex = 2
    // flag is bound second, directly after orderNumberInt, even though it is the last parameter.
    _stmt.bindLong(_argIndex, flag.toLong())
    _argIndex = 3
    if (title == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, title)
    }
    // type goes to position 4, right after title at position 3, matching the parameter order for
    // these two.
    _argIndex = 4
    if (type == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, type)
    }
    _argIndex = 5
    // id is bound at position 5, the last placeholder, so it belongs to the statement's final
    // condition rather than a column being set.
    if (id == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, id)
    }
    try {
      _db.beginTransaction()
      try {
        // A failure during execution rolls back the whole five-value update, not just part of it.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * orderNumberInt is widened to Long for binding, so any Int value fits without overflow. rowId
   * is bound second.
   */
  public fun updateOrderNumber(orderNumberInt: Int, rowId: String?) {
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfUpdateOrderNumber as SongSheetAndTrackStatement
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    // Example: updateOrderNumber(-1, "r3") binds -1 and then "r3". A negative order number is
    // passed through without a check.
    _stmt.bindLong(_argIndex, orderNumberInt.toLong())
    _argIndex = 2
    if (rowId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, rowId)
    }
    try {
      _db.beginTransaction()
      try {
        // Runs in its own transaction. Renumbering many rows with repeated calls commits each row
        // separately.
        _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
      } finally {
        _db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * A blocking query mapped on the calling thread. Each call returns a new ArrayList, so a caller
   * may change the list without touching the database or another caller's result.
   */
  public fun getTracks(
    albumId: String?,
    type: String?,
    lan: String?,
  ): ArrayList<Track> {
    // Rows with a nonzero delete_mark are excluded. Ties in orderNumberInt are broken by
    // lastModified, oldest first. A null albumId, type or lan binds NULL, and "col=NULL" matches
    // no row in SQL, so the result is then empty.
    val _sql: String = "SELECT * FROM Track WHERE albumId=? and type=? and lan=? and delete_mark = 0 ORDER BY orderNumberInt,lastModified asc"
    val _argCount: Int = 3
    // acquire takes a query object from Room's shared pool, sized for three arguments. It must be
    // released exactly once, which the finally block at the end does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binding order is albumId, type, lan, the same order as the three placeholders in the SQL
    // above.
    if (albumId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumId)
    }
    _argIndex = 2
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 3
    if (lan == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lan)
    }
    // The query arguments are bound before the thread check. A main-thread call still fails before
    // any database read.
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // maybeCopy is false, so the live cursor is returned rather than a copy, and no cancellation
    // signal is passed. The cursor stays open until the finally block.
    val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, and it does so before any row is read.
      val _cursorIndexOfRowId: Int = getColumnIndexOrThrow(_cursor, "row_id")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "albumId")
      val _cursorIndexOfOrderNumberInt: Int = getColumnIndexOrThrow(_cursor, "orderNumberInt")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "album_title")
      val _cursorIndexOfAlbumDetailTitle: Int = getColumnIndexOrThrow(_cursor, "album_detail_title")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfSizeLow: Int = getColumnIndexOrThrow(_cursor, "size_low")
      val _cursorIndexOfSizeHigh: Int = getColumnIndexOrThrow(_cursor, "size_high")
      val _cursorIndexOfLowUrl: Int = getColumnIndexOrThrow(_cursor, "lowUrl")
      val _cursorIndexOfHighUrl: Int = getColumnIndexOrThrow(_cursor, "high_url")
      val _cursorIndexOfDownloadQuality: Int = getColumnIndexOrThrow(_cursor, "downloadQuality")
      val _cursorIndexOfShare: Int = getColumnIndexOrThrow(_cursor, "share")
      val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "videoId")
      val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
      val _cursorIndexOfHymnAlbum: Int = getColumnIndexOrThrow(_cursor, "hymn_album")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfOfflineTitle: Int = getColumnIndexOrThrow(_cursor, "offlineTitle")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfOfflineName: Int = getColumnIndexOrThrow(_cursor, "offline_name")
      val _cursorIndexOfDownloaded: Int = getColumnIndexOrThrow(_cursor, "downloaded")
      val _cursorIndexOfRenewMark: Int = getColumnIndexOrThrow(_cursor, "renew_mark")
      val _cursorIndexOfLrcRenew: Int = getColumnIndexOrThrow(_cursor, "lrc_renew")
      val _cursorIndexOfDeleteMark: Int = getColumnIndexOrThrow(_cursor, "delete_mark")
      val _cursorIndexOfLan: Int = getColumnIndexOrThrow(_cursor, "lan")
      // The list is presized to the cursor's row count. An empty match returns an empty list,
      // never null.
      val _result: ArrayList<Track> = ArrayList<Track>(_cursor.getCount())
      // Text columns are checked with isNull so that NULL stays null on Track. Integer and long
      // columns are read directly, so a NULL there is not kept apart from a stored value.
      while (_cursor.moveToNext()) {
        // A new TrackRow is built for every row, so no object is shared between list entries.
        val _item: TrackRow
        val _tmpRowId: String?
        if (_cursor.isNull(_cursorIndexOfRowId)) {
          _tmpRowId = null
        } else {
          _tmpRowId = _cursor.getString(_cursorIndexOfRowId)
        }
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpAlbumId: String?
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId)
        }
        val _tmpOrderNumberInt: Int
        // Example: a row whose orderNumberInt is NULL reads back here as 0, the same as a stored
        // 0.
        _tmpOrderNumberInt = _cursor.getInt(_cursorIndexOfOrderNumberInt)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpAlbumTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumTitle)) {
          _tmpAlbumTitle = null
        } else {
          _tmpAlbumTitle = _cursor.getString(_cursorIndexOfAlbumTitle)
        }
        val _tmpAlbumDetailTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumDetailTitle)) {
          _tmpAlbumDetailTitle = null
        } else {
          _tmpAlbumDetailTitle = _cursor.getString(_cursorIndexOfAlbumDetailTitle)
        }
        val _tmpDuration: Long
        // duration and both size columns are read as Long, so values above the Int range come back
        // intact.
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpSizeLow: Long
        _tmpSizeLow = _cursor.getLong(_cursorIndexOfSizeLow)
        val _tmpSizeHigh: Long
        _tmpSizeHigh = _cursor.getLong(_cursorIndexOfSizeHigh)
        val _tmpLowUrl: String?
        if (_cursor.isNull(_cursorIndexOfLowUrl)) {
          _tmpLowUrl = null
        } else {
          _tmpLowUrl = _cursor.getString(_cursorIndexOfLowUrl)
        }
        val _tmpHighUrl: String?
        if (_cursor.isNull(_cursorIndexOfHighUrl)) {
          _tmpHighUrl = null
        } else {
          _tmpHighUrl = _cursor.getString(_cursorIndexOfHighUrl)
        }
        val _tmpDownloadQuality: Int
        // downloadQuality is read as Int with no null check. A NULL there becomes the default
        // value of getInt.
        _tmpDownloadQuality = _cursor.getInt(_cursorIndexOfDownloadQuality)
        val _tmpShare: String?
        if (_cursor.isNull(_cursorIndexOfShare)) {
          _tmpShare = null
        } else {
          _tmpShare = _cursor.getString(_cursorIndexOfShare)
        }
        val _tmpVideoId: String?
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId)
        }
        val _tmpLastModified: Long
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified)
        val _tmpHymnAlbum: String?
        if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
          _tmpHymnAlbum = null
        } else {
          _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum)
        }
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType)
        }
        val _tmpOfflineTitle: String?
        if (_cursor.isNull(_cursorIndexOfOfflineTitle)) {
          _tmpOfflineTitle = null
        } else {
          _tmpOfflineTitle = _cursor.getString(_cursorIndexOfOfflineTitle)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpOfflineName: String?
        if (_cursor.isNull(_cursorIndexOfOfflineName)) {
          _tmpOfflineName = null
        } else {
          _tmpOfflineName = _cursor.getString(_cursorIndexOfOfflineName)
        }
        val _tmpDownloaded: Int
        _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded)
        val _tmpRenewMark: Int
        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark)
        val _tmpLrcRenew: Int
        _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew)
        val _tmpDeleteMark: Int
        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark)
        val _tmpLan: String?
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan)
        }
        // Fields are copied one by one into a fresh TrackRow. A column added to the query also
        // needs a line here, or its value is never copied.
        _item = TrackRow()
        _item.rowId = _tmpRowId
        _item.id = _tmpId
        _item.albumId = _tmpAlbumId
        _item.orderNumberInt = _tmpOrderNumberInt
        _item.title = _tmpTitle
        _item.albumTitle = _tmpAlbumTitle
        _item.albumDetailTitle = _tmpAlbumDetailTitle
        _item.duration = _tmpDuration
        _item.sizeLow = _tmpSizeLow
        _item.sizeHigh = _tmpSizeHigh
        _item.lowUrl = _tmpLowUrl
        _item.highUrl = _tmpHighUrl
        _item.downloadQuality = _tmpDownloadQuality
        _item.share = _tmpShare
        _item.videoId = _tmpVideoId
        _item.lastModified = _tmpLastModified
        _item.hymnAlbum = _tmpHymnAlbum
        _item.type = _tmpType
        _item.offlineTitle = _tmpOfflineTitle
        _item.name = _tmpName
        _item.offlineName = _tmpOfflineName
        _item.downloaded = _tmpDownloaded
        _item.renewMark = _tmpRenewMark
        _item.lrcRenew = _tmpLrcRenew
        _item.deleteMark = _tmpDeleteMark
        _item.lan = _tmpLan
        // The list receives the Track returned by TrackRow.track for the filled row, not the
        // TrackRow itself.
        _result.add(_item.track)
      }
      return _result
    } finally {
      // The cursor is closed first. Then release returns the query to the pool, after which this
      // method must not touch _statement again.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Example: an album with five rows for one type and lan, two of them with delete_mark 1, gives 5
   * here, while getTracks returns three tracks.
   */
  public fun countTracks(
    albumId: String?,
    type: String?,
    lan: String?,
  ): Int {
    // Unlike getTracks and observeTracks, this count has no delete_mark filter. Rows marked
    // deleted are counted, so the count can exceed the size of the list getTracks returns for the
    // same arguments.
    val _sql: String = "SELECT count(*) FROM Track WHERE albumId=? and type=? and lan=? ORDER BY orderNumberInt"
    val _argCount: Int = 3
    // A pooled query for three arguments, released in the finally block like the others.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (albumId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumId)
    }
    _argIndex = 2
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 3
    if (lan == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lan)
    }
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // A blocking read on the calling thread, opened only after the thread check has passed.
    val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)
    try {
      val _result: Int
      // count(*) yields one row. The 0 fallback covers a cursor with no row.
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        // Column 0 is the only column that count(*) produces.
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * There is no main-thread check here, because the query runs when the LiveData is observed and
   * again each time the Track table changes.
   */
  public fun observeTracks(
    albumId: String?,
    type: String?,
    lan: String?,
  ): LiveData<List<Track>> {
    // The SQL text is the same as in getTracks, so both apply the same delete_mark filter and
    // ordering. A change to one would need the same change in the other to keep them in step.
    val _sql: String = "SELECT * FROM Track WHERE albumId=? and type=? and lan=? and delete_mark = 0 ORDER BY orderNumberInt,lastModified asc"
    val _argCount: Int = 3
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (albumId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumId)
    }
    _argIndex = 2
    if (type == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, type)
    }
    _argIndex = 3
    if (lan == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lan)
    }
    // The cast here is the only database access made during this call itself. Nothing is read
    // until the LiveData runs its query.
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    // Only changes to the Track table trigger a new query. A write to any other table does not
    // refresh this LiveData.
    val _tableNames: Array<String> = arrayOf("Track")
    // The bound statement is passed on rather than released here, since the LiveData needs it for
    // every re-query.
    return _db.invalidationTracker.createLiveData(_tableNames, TrackQueryCallable(this, _statement, 1) as java.util.concurrent.Callable<List<Track>?>)
  }

  /**
   * Example: with 45 matching rows, the 30 with the largest lastModified come back, largest first.
   * Rows of any other albumId are never returned.
   */
  public fun getRecentTracks(lan: String?): ArrayList<Track> {
    // The two album ids are fixed in the SQL. It returns at most 30 rows, newest lastModified
    // first, and skips rows with a nonzero delete_mark. A null lan matches no row.
    val _sql: String = "SELECT * FROM Track where lan=? and delete_mark = 0 and (albumId = 'shxg' or albumId = 'jlsg') ORDER BY lastModified desc limit 30"
    val _argCount: Int = 1
    // The pooled query is sized for the single lan argument.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (lan == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lan)
    }
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)
    try {
      // Column lookup and row mapping repeat the steps of getTracks. Only the SQL and its one
      // argument differ.
      val _cursorIndexOfRowId: Int = getColumnIndexOrThrow(_cursor, "row_id")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "albumId")
      val _cursorIndexOfOrderNumberInt: Int = getColumnIndexOrThrow(_cursor, "orderNumberInt")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "album_title")
      val _cursorIndexOfAlbumDetailTitle: Int = getColumnIndexOrThrow(_cursor, "album_detail_title")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfSizeLow: Int = getColumnIndexOrThrow(_cursor, "size_low")
      val _cursorIndexOfSizeHigh: Int = getColumnIndexOrThrow(_cursor, "size_high")
      val _cursorIndexOfLowUrl: Int = getColumnIndexOrThrow(_cursor, "lowUrl")
      val _cursorIndexOfHighUrl: Int = getColumnIndexOrThrow(_cursor, "high_url")
      val _cursorIndexOfDownloadQuality: Int = getColumnIndexOrThrow(_cursor, "downloadQuality")
      val _cursorIndexOfShare: Int = getColumnIndexOrThrow(_cursor, "share")
      val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "videoId")
      val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
      val _cursorIndexOfHymnAlbum: Int = getColumnIndexOrThrow(_cursor, "hymn_album")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfOfflineTitle: Int = getColumnIndexOrThrow(_cursor, "offlineTitle")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfOfflineName: Int = getColumnIndexOrThrow(_cursor, "offline_name")
      val _cursorIndexOfDownloaded: Int = getColumnIndexOrThrow(_cursor, "downloaded")
      val _cursorIndexOfRenewMark: Int = getColumnIndexOrThrow(_cursor, "renew_mark")
      val _cursorIndexOfLrcRenew: Int = getColumnIndexOrThrow(_cursor, "lrc_renew")
      val _cursorIndexOfDeleteMark: Int = getColumnIndexOrThrow(_cursor, "delete_mark")
      val _cursorIndexOfLan: Int = getColumnIndexOrThrow(_cursor, "lan")
      // Same column mapping as getTracks. Any column added to Track has to be added to every copy
      // of this mapping.
      val _result: ArrayList<Track> = ArrayList<Track>(_cursor.getCount())
      // Cursor order is kept as is, so the list stays newest first, as the SQL orders it.
      while (_cursor.moveToNext()) {
        val _item: TrackRow
        val _tmpRowId: String?
        if (_cursor.isNull(_cursorIndexOfRowId)) {
          _tmpRowId = null
        } else {
          _tmpRowId = _cursor.getString(_cursorIndexOfRowId)
        }
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpAlbumId: String?
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId)
        }
        val _tmpOrderNumberInt: Int
        _tmpOrderNumberInt = _cursor.getInt(_cursorIndexOfOrderNumberInt)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpAlbumTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumTitle)) {
          _tmpAlbumTitle = null
        } else {
          _tmpAlbumTitle = _cursor.getString(_cursorIndexOfAlbumTitle)
        }
        val _tmpAlbumDetailTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumDetailTitle)) {
          _tmpAlbumDetailTitle = null
        } else {
          _tmpAlbumDetailTitle = _cursor.getString(_cursorIndexOfAlbumDetailTitle)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpSizeLow: Long
        _tmpSizeLow = _cursor.getLong(_cursorIndexOfSizeLow)
        val _tmpSizeHigh: Long
        _tmpSizeHigh = _cursor.getLong(_cursorIndexOfSizeHigh)
        val _tmpLowUrl: String?
        if (_cursor.isNull(_cursorIndexOfLowUrl)) {
          _tmpLowUrl = null
        } else {
          _tmpLowUrl = _cursor.getString(_cursorIndexOfLowUrl)
        }
        val _tmpHighUrl: String?
        if (_cursor.isNull(_cursorIndexOfHighUrl)) {
          _tmpHighUrl = null
        } else {
          _tmpHighUrl = _cursor.getString(_cursorIndexOfHighUrl)
        }
        val _tmpDownloadQuality: Int
        _tmpDownloadQuality = _cursor.getInt(_cursorIndexOfDownloadQuality)
        val _tmpShare: String?
        if (_cursor.isNull(_cursorIndexOfShare)) {
          _tmpShare = null
        } else {
          _tmpShare = _cursor.getString(_cursorIndexOfShare)
        }
        val _tmpVideoId: String?
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId)
        }
        val _tmpLastModified: Long
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified)
        val _tmpHymnAlbum: String?
        if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
          _tmpHymnAlbum = null
        } else {
          _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum)
        }
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType)
        }
        val _tmpOfflineTitle: String?
        if (_cursor.isNull(_cursorIndexOfOfflineTitle)) {
          _tmpOfflineTitle = null
        } else {
          _tmpOfflineTitle = _cursor.getString(_cursorIndexOfOfflineTitle)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpOfflineName: String?
        if (_cursor.isNull(_cursorIndexOfOfflineName)) {
          _tmpOfflineName = null
        } else {
          _tmpOfflineName = _cursor.getString(_cursorIndexOfOfflineName)
        }
        val _tmpDownloaded: Int
        _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded)
        val _tmpRenewMark: Int
        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark)
        val _tmpLrcRenew: Int
        _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew)
        val _tmpDeleteMark: Int
        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark)
        val _tmpLan: String?
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan)
        }
        _item = TrackRow()
        _item.rowId = _tmpRowId
        _item.id = _tmpId
        _item.albumId = _tmpAlbumId
        _item.orderNumberInt = _tmpOrderNumberInt
        _item.title = _tmpTitle
        _item.albumTitle = _tmpAlbumTitle
        _item.albumDetailTitle = _tmpAlbumDetailTitle
        _item.duration = _tmpDuration
        _item.sizeLow = _tmpSizeLow
        _item.sizeHigh = _tmpSizeHigh
        _item.lowUrl = _tmpLowUrl
        _item.highUrl = _tmpHighUrl
        _item.downloadQuality = _tmpDownloadQuality
        _item.share = _tmpShare
        _item.videoId = _tmpVideoId
        _item.lastModified = _tmpLastModified
        _item.hymnAlbum = _tmpHymnAlbum
        _item.type = _tmpType
        _item.offlineTitle = _tmpOfflineTitle
        _item.name = _tmpName
        _item.offlineName = _tmpOfflineName
        _item.downloaded = _tmpDownloaded
        _item.renewMark = _tmpRenewMark
        _item.lrcRenew = _tmpLrcRenew
        _item.deleteMark = _tmpDeleteMark
        _item.lan = _tmpLan
        // Each entry is the Track from the freshly filled TrackRow.
        _result.add(_item.track)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Only the first matching row is mapped. Returns null when no row has this row_id, or when rowId
   * is null.
   */
  public fun getTrackByRowId(rowId: String?): Track? {
    // There is no delete_mark filter, so a row marked deleted is still returned here.
    val _sql: String = "select * from Track where row_id=?"
    val _argCount: Int = 1
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (rowId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, rowId)
    }
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // A blocking read. The cursor is closed in the finally block whether or not a row is found.
    val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)
    try {
      val _cursorIndexOfRowId: Int = getColumnIndexOrThrow(_cursor, "row_id")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "albumId")
      val _cursorIndexOfOrderNumberInt: Int = getColumnIndexOrThrow(_cursor, "orderNumberInt")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "album_title")
      val _cursorIndexOfAlbumDetailTitle: Int = getColumnIndexOrThrow(_cursor, "album_detail_title")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfSizeLow: Int = getColumnIndexOrThrow(_cursor, "size_low")
      val _cursorIndexOfSizeHigh: Int = getColumnIndexOrThrow(_cursor, "size_high")
      val _cursorIndexOfLowUrl: Int = getColumnIndexOrThrow(_cursor, "lowUrl")
      val _cursorIndexOfHighUrl: Int = getColumnIndexOrThrow(_cursor, "high_url")
      val _cursorIndexOfDownloadQuality: Int = getColumnIndexOrThrow(_cursor, "downloadQuality")
      val _cursorIndexOfShare: Int = getColumnIndexOrThrow(_cursor, "share")
      val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "videoId")
      val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
      val _cursorIndexOfHymnAlbum: Int = getColumnIndexOrThrow(_cursor, "hymn_album")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfOfflineTitle: Int = getColumnIndexOrThrow(_cursor, "offlineTitle")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfOfflineName: Int = getColumnIndexOrThrow(_cursor, "offline_name")
      val _cursorIndexOfDownloaded: Int = getColumnIndexOrThrow(_cursor, "downloaded")
      val _cursorIndexOfRenewMark: Int = getColumnIndexOrThrow(_cursor, "renew_mark")
      val _cursorIndexOfLrcRenew: Int = getColumnIndexOrThrow(_cursor, "lrc_renew")
      val _cursorIndexOfDeleteMark: Int = getColumnIndexOrThrow(_cursor, "delete_mark")
      val _cursorIndexOfLan: Int = getColumnIndexOrThrow(_cursor, "lan")
      val _result: Track?
      if (_cursor.moveToFirst()) {
        val _tmpRowId: String?
        if (_cursor.isNull(_cursorIndexOfRowId)) {
          _tmpRowId = null
        } else {
          _tmpRowId = _cursor.getString(_cursorIndexOfRowId)
        }
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpAlbumId: String?
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId)
        }
        val _tmpOrderNumberInt: Int
        _tmpOrderNumberInt = _cursor.getInt(_cursorIndexOfOrderNumberInt)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpAlbumTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumTitle)) {
          _tmpAlbumTitle = null
        } else {
          _tmpAlbumTitle = _cursor.getString(_cursorIndexOfAlbumTitle)
        }
        val _tmpAlbumDetailTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumDetailTitle)) {
          _tmpAlbumDetailTitle = null
        } else {
          _tmpAlbumDetailTitle = _cursor.getString(_cursorIndexOfAlbumDetailTitle)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpSizeLow: Long
        _tmpSizeLow = _cursor.getLong(_cursorIndexOfSizeLow)
        val _tmpSizeHigh: Long
        _tmpSizeHigh = _cursor.getLong(_cursorIndexOfSizeHigh)
        val _tmpLowUrl: String?
        if (_cursor.isNull(_cursorIndexOfLowUrl)) {
          _tmpLowUrl = null
        } else {
          _tmpLowUrl = _cursor.getString(_cursorIndexOfLowUrl)
        }
        val _tmpHighUrl: String?
        if (_cursor.isNull(_cursorIndexOfHighUrl)) {
          _tmpHighUrl = null
        } else {
          _tmpHighUrl = _cursor.getString(_cursorIndexOfHighUrl)
        }
        val _tmpDownloadQuality: Int
        _tmpDownloadQuality = _cursor.getInt(_cursorIndexOfDownloadQuality)
        val _tmpShare: String?
        if (_cursor.isNull(_cursorIndexOfShare)) {
          _tmpShare = null
        } else {
          _tmpShare = _cursor.getString(_cursorIndexOfShare)
        }
        val _tmpVideoId: String?
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId)
        }
        val _tmpLastModified: Long
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified)
        val _tmpHymnAlbum: String?
        if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
          _tmpHymnAlbum = null
        } else {
          _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum)
        }
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType)
        }
        val _tmpOfflineTitle: String?
        if (_cursor.isNull(_cursorIndexOfOfflineTitle)) {
          _tmpOfflineTitle = null
        } else {
          _tmpOfflineTitle = _cursor.getString(_cursorIndexOfOfflineTitle)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpOfflineName: String?
        if (_cursor.isNull(_cursorIndexOfOfflineName)) {
          _tmpOfflineName = null
        } else {
          _tmpOfflineName = _cursor.getString(_cursorIndexOfOfflineName)
        }
        val _tmpDownloaded: Int
        _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded)
        val _tmpRenewMark: Int
        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark)
        val _tmpLrcRenew: Int
        _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew)
        val _tmpDeleteMark: Int
        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark)
        val _tmpLan: String?
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan)
        }
        // The TrackRow is created inside the if, so nothing is built when no row matched.
        val _item = TrackRow()
        _item.rowId = _tmpRowId
        _item.id = _tmpId
        _item.albumId = _tmpAlbumId
        _item.orderNumberInt = _tmpOrderNumberInt
        _item.title = _tmpTitle
        _item.albumTitle = _tmpAlbumTitle
        _item.albumDetailTitle = _tmpAlbumDetailTitle
        _item.duration = _tmpDuration
        _item.sizeLow = _tmpSizeLow
        _item.sizeHigh = _tmpSizeHigh
        _item.lowUrl = _tmpLowUrl
        _item.highUrl = _tmpHighUrl
        _item.downloadQuality = _tmpDownloadQuality
        _item.share = _tmpShare
        _item.videoId = _tmpVideoId
        _item.lastModified = _tmpLastModified
        _item.hymnAlbum = _tmpHymnAlbum
        _item.type = _tmpType
        _item.offlineTitle = _tmpOfflineTitle
        _item.name = _tmpName
        _item.offlineName = _tmpOfflineName
        _item.downloaded = _tmpDownloaded
        _item.renewMark = _tmpRenewMark
        _item.lrcRenew = _tmpLrcRenew
        _item.deleteMark = _tmpDeleteMark
        _item.lan = _tmpLan
        // The single result is the row's Track, taken from TrackRow.track as in the list queries.
        _result = _item.track
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The id parameter is compared with row_id, not with the id column. Example: a row with
   * downloaded 2 and renew_mark 1 gives null, and so does one with downloaded 1.
   */
  public fun getDownloadedTitle(id: String?): String? {
    // Matches only rows with downloaded = 2 and renew_mark = 0.
    val _sql: String = "select title from Track where row_id=? and downloaded = 2 and renew_mark = 0"
    val _argCount: Int = 1
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)
    try {
      // Null means either that no row matched or that the matching row's title is NULL. Callers
      // cannot tell these apart.
      val _result: String?
      if (_cursor.moveToFirst()) {
        val _tmp: String?
        if (_cursor.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(0)
        }
        _result = _tmp
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Reads delete_mark without filtering on it, so a marked row returns its mark.
   */
  public fun getDeleteMark(id: String?): Int {
    // Matches on row_id, like getTrackByRowId. A null id binds NULL, matches nothing, and so
    // yields the fallback 0.
    val _sql: String = "select delete_mark from Track where row_id =?"
    val _argCount: Int = 1
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        // Example: a row with delete_mark 1 returns 1 here, although getTracks would skip that
        // row.
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        // A missing row yields 0, the same value an unmarked row returns. A caller cannot use 0 to
        // tell whether the row exists.
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Unlike getTracks, type is not part of the match, so rows of every type for that album and lan
   * come back together.
   */
  public fun getTracksByAlbumAndLan(albumId: String?, lan: String?): ArrayList<Track> {
    // There is no delete_mark filter and no ORDER BY, so marked rows are included and row order is
    // whatever SQLite returns. The lowercase table name still matches, because SQLite table names
    // are case-insensitive.
    val _sql: String = "select * from track where albumId=? and lan=?"
    val _argCount: Int = 2
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    if (albumId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumId)
    }
    _argIndex = 2
    if (lan == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, lan)
    }
    val _db: RoomDatabase = __db as AudioDataBase_Impl
    _db.assertNotMainThread()
    // A blocking read, opened only after the thread check has passed.
    val _cursor: Cursor = androidx.room.util.query(_db, _statement, false, null)
    try {
      val _cursorIndexOfRowId: Int = getColumnIndexOrThrow(_cursor, "row_id")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "albumId")
      val _cursorIndexOfOrderNumberInt: Int = getColumnIndexOrThrow(_cursor, "orderNumberInt")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfAlbumTitle: Int = getColumnIndexOrThrow(_cursor, "album_title")
      val _cursorIndexOfAlbumDetailTitle: Int = getColumnIndexOrThrow(_cursor, "album_detail_title")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfSizeLow: Int = getColumnIndexOrThrow(_cursor, "size_low")
      val _cursorIndexOfSizeHigh: Int = getColumnIndexOrThrow(_cursor, "size_high")
      val _cursorIndexOfLowUrl: Int = getColumnIndexOrThrow(_cursor, "lowUrl")
      val _cursorIndexOfHighUrl: Int = getColumnIndexOrThrow(_cursor, "high_url")
      val _cursorIndexOfDownloadQuality: Int = getColumnIndexOrThrow(_cursor, "downloadQuality")
      val _cursorIndexOfShare: Int = getColumnIndexOrThrow(_cursor, "share")
      val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "videoId")
      val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
      val _cursorIndexOfHymnAlbum: Int = getColumnIndexOrThrow(_cursor, "hymn_album")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfOfflineTitle: Int = getColumnIndexOrThrow(_cursor, "offlineTitle")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfOfflineName: Int = getColumnIndexOrThrow(_cursor, "offline_name")
      val _cursorIndexOfDownloaded: Int = getColumnIndexOrThrow(_cursor, "downloaded")
      val _cursorIndexOfRenewMark: Int = getColumnIndexOrThrow(_cursor, "renew_mark")
      val _cursorIndexOfLrcRenew: Int = getColumnIndexOrThrow(_cursor, "lrc_renew")
      val _cursorIndexOfDeleteMark: Int = getColumnIndexOrThrow(_cursor, "delete_mark")
      val _cursorIndexOfLan: Int = getColumnIndexOrThrow(_cursor, "lan")
      // Presized to the cursor's row count. No match gives an empty list.
      val _result: ArrayList<Track> = ArrayList<Track>(_cursor.getCount())
      // Each row is mapped in the order the cursor yields it. With no ORDER BY, callers needing a
      // stable order must sort the list themselves.
      while (_cursor.moveToNext()) {
        val _item: TrackRow
        val _tmpRowId: String?
        if (_cursor.isNull(_cursorIndexOfRowId)) {
          _tmpRowId = null
        } else {
          _tmpRowId = _cursor.getString(_cursorIndexOfRowId)
        }
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpAlbumId: String?
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId)
        }
        val _tmpOrderNumberInt: Int
        _tmpOrderNumberInt = _cursor.getInt(_cursorIndexOfOrderNumberInt)
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpAlbumTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumTitle)) {
          _tmpAlbumTitle = null
        } else {
          _tmpAlbumTitle = _cursor.getString(_cursorIndexOfAlbumTitle)
        }
        val _tmpAlbumDetailTitle: String?
        if (_cursor.isNull(_cursorIndexOfAlbumDetailTitle)) {
          _tmpAlbumDetailTitle = null
        } else {
          _tmpAlbumDetailTitle = _cursor.getString(_cursorIndexOfAlbumDetailTitle)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpSizeLow: Long
        _tmpSizeLow = _cursor.getLong(_cursorIndexOfSizeLow)
        val _tmpSizeHigh: Long
        _tmpSizeHigh = _cursor.getLong(_cursorIndexOfSizeHigh)
        val _tmpLowUrl: String?
        if (_cursor.isNull(_cursorIndexOfLowUrl)) {
          _tmpLowUrl = null
        } else {
          _tmpLowUrl = _cursor.getString(_cursorIndexOfLowUrl)
        }
        val _tmpHighUrl: String?
        if (_cursor.isNull(_cursorIndexOfHighUrl)) {
          _tmpHighUrl = null
        } else {
          _tmpHighUrl = _cursor.getString(_cursorIndexOfHighUrl)
        }
        val _tmpDownloadQuality: Int
        _tmpDownloadQuality = _cursor.getInt(_cursorIndexOfDownloadQuality)
        val _tmpShare: String?
        if (_cursor.isNull(_cursorIndexOfShare)) {
          _tmpShare = null
        } else {
          _tmpShare = _cursor.getString(_cursorIndexOfShare)
        }
        val _tmpVideoId: String?
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId)
        }
        val _tmpLastModified: Long
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified)
        val _tmpHymnAlbum: String?
        if (_cursor.isNull(_cursorIndexOfHymnAlbum)) {
          _tmpHymnAlbum = null
        } else {
          _tmpHymnAlbum = _cursor.getString(_cursorIndexOfHymnAlbum)
        }
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType)
        }
        val _tmpOfflineTitle: String?
        if (_cursor.isNull(_cursorIndexOfOfflineTitle)) {
          _tmpOfflineTitle = null
        } else {
          _tmpOfflineTitle = _cursor.getString(_cursorIndexOfOfflineTitle)
        }
        val _tmpName: String?
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName)
        }
        val _tmpOfflineName: String?
        if (_cursor.isNull(_cursorIndexOfOfflineName)) {
          _tmpOfflineName = null
        } else {
          _tmpOfflineName = _cursor.getString(_cursorIndexOfOfflineName)
        }
        val _tmpDownloaded: Int
        _tmpDownloaded = _cursor.getInt(_cursorIndexOfDownloaded)
        val _tmpRenewMark: Int
        _tmpRenewMark = _cursor.getInt(_cursorIndexOfRenewMark)
        val _tmpLrcRenew: Int
        _tmpLrcRenew = _cursor.getInt(_cursorIndexOfLrcRenew)
        val _tmpDeleteMark: Int
        _tmpDeleteMark = _cursor.getInt(_cursorIndexOfDeleteMark)
        val _tmpLan: String?
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _tmpLan = null
        } else {
          _tmpLan = _cursor.getString(_cursorIndexOfLan)
        }
        _item = TrackRow()
        _item.rowId = _tmpRowId
        _item.id = _tmpId
        _item.albumId = _tmpAlbumId
        _item.orderNumberInt = _tmpOrderNumberInt
        _item.title = _tmpTitle
        _item.albumTitle = _tmpAlbumTitle
        _item.albumDetailTitle = _tmpAlbumDetailTitle
        _item.duration = _tmpDuration
        _item.sizeLow = _tmpSizeLow
        _item.sizeHigh = _tmpSizeHigh
        _item.lowUrl = _tmpLowUrl
        _item.highUrl = _tmpHighUrl
        _item.downloadQuality = _tmpDownloadQuality
        _item.share = _tmpShare
        _item.videoId = _tmpVideoId
        _item.lastModified = _tmpLastModified
        _item.hymnAlbum = _tmpHymnAlbum
        _item.type = _tmpType
        _item.offlineTitle = _tmpOfflineTitle
        _item.name = _tmpName
        _item.offlineName = _tmpOfflineName
        _item.downloaded = _tmpDownloaded
        _item.renewMark = _tmpRenewMark
        _item.lrcRenew = _tmpLrcRenew
        _item.deleteMark = _tmpDeleteMark
        _item.lan = _tmpLan
        // As in the other list queries, the Track from TrackRow.track is what is added.
        _result.add(_item.track)
      }
      return _result
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws.
      _cursor.close()
      _statement.release()
    }
  }
}
