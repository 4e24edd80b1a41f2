/*
 * Gathers unrelated callbacks and helpers in one class: a Glide request-manager factory, a
 * download-snapshot listener, static helpers for parsing units, looking up share features, turning
 * HTML tags into text and opening audio screens, and readers and writers for Lucene live-document
 * and compound files. Snapshots arrive through i, which locks on the task id and hands them to
 * dispatchSnapshot. dispatchSnapshot tries three stages in turn: a shortcut for status -3, then an
 * in-flow match, then a keep-ahead match for a lone task. The two live-document methods apply one
 * rule on read and on write: the count of clear bits must equal the recorded delete count. The
 * class holds no instance state, so its calls need no set order.
 */
package app.util3

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.share.internal.CameraEffectFeature
import com.facebook.share.internal.ShareDialogFeature
import com.facebook.share.internal.ShareStoryFeature
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.message.MessageSnapshot
import java.io.IOException
import java.io.Serializable
import java.util.Arrays
import kotlin.math.ceil
import o9.a1_2
import org.apache.lucene.index.CorruptIndexException
import org.apache.lucene.index.d3_2
import org.apache.lucene.index.j1_2
import org.apache.lucene.index.z2_2
import org.apache.lucene.util.g0_2
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.AudioRoom.AudioDataSource

class ApiClient : e2.l_2, ed.c_2, h3.c_2,
	com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory, i5.j_2, com.liulishuo.filedownloader.message.e,
	Continuation<Any?, Any?>, n9.a_2 {

	/**
	 * Builds a fresh RequestManager from the given Glide instance, lifecycle, tree node and
	 * context on each call; nothing is cached here.
	 */
	override fun h(glide: com.bumptech.glide.Glide, lifecycle: com.bumptech.glide.manager.Lifecycle,
			treeNode: com.bumptech.glide.manager.RequestManagerTreeNode, context: Context): com.bumptech.glide.RequestManager {
		return com.bumptech.glide.RequestManager(glide, lifecycle, treeNode, context)
	}

	/**
	 * The callbacks a, b, f and e ignore their input; c, o and k always throw
	 * UnsupportedOperationException, and d and then always return null.
	 */
	override fun a() {
	}

	override fun b(type: Int, serializable: Serializable?) {
	}

	override fun f(time: Long, text: String?) {
	}

	override fun e() {
	}

	override fun c() {
		throw UnsupportedOperationException()
	}

	override fun d(): String? {
		return null
	}

	override fun o(value: e2.s_2?) {
		throw UnsupportedOperationException()
	}

	override fun k(id: Int, type: Int): e2.w_2 {
		throw UnsupportedOperationException()
	}

	override fun then(task: Task<Any?>): Any? {
		return null
	}

	companion object {
		/**
		 * Splits a value from its trailing unit by scanning backwards for the last digit;
		 * everything up to that digit is parsed as a float and the rest becomes the unit. For
		 * "12.5px" the last digit is at index 3, giving 12.5 and "px", and "10" gives 10 with a
		 * null unit. Null, empty or digit-free text gives null.
		 */
		@JvmStatic
		fun parseValueWithUnit(text: String?): md.b_2? {
			val s = TextUtils.isEmpty(text)
			if (s) {
				return null
			} else {
				val length = text!!.length
				for (i in length - 1 downTo 0) {
					if (Character.isDigit(text[i])) {
						val substring = text.substring(0, i + 1)
						try {
							val f = java.lang.Float.parseFloat(substring)
							var unit: String? = null
							if (i != length - 1) {
								unit = text.substring(i + 1, length)
							}
							val result = md.b_2(unit, f)
							return result
						} catch (e: NumberFormatException) {
							// A prefix that is not a float, such as "v2" or "1.2.3", returns null
							// at once instead of searching further left.
							return null
						}

					}
				}
				return null
			}
		}

		/**
		 * Picks the share feature for a content class by assignability, so a subclass of a content
		 * type resolves to the same feature. The checks run in the listed order and the first
		 * match wins; any other class gives null.
		 */
		@JvmStatic
		fun getShareFeature(c: Class<*>): com.facebook.internal.j_2? {
			return when {
				ShareLinkContent::class.java.isAssignableFrom(c) -> ShareDialogFeature.SHARE_DIALOG
				SharePhotoContent::class.java.isAssignableFrom(c) -> ShareDialogFeature.PHOTOS
				ShareVideoContent::class.java.isAssignableFrom(c) -> ShareDialogFeature.VIDEO
				ShareMediaContent::class.java.isAssignableFrom(c) -> ShareDialogFeature.MULTIMEDIA
				ShareCameraEffectContent::class.java.isAssignableFrom(c) -> (CameraEffectFeature.SHARE_CAMERA_EFFECT)
				ShareStoryContent::class.java.isAssignableFrom(c) -> ShareStoryFeature.SHARE_STORY_ASSET
				else -> null
			}
		}

		/**
		 * Creates the shared AudioDataSource on the first call and returns that same instance on
		 * later calls.
		 */
		@JvmStatic
		fun getAudioDataSource(): AudioDataSource {
			if (AudioDataSource.instance == null) {
				AudioDataSource.instance = AudioDataSource()
			}
			return AudioDataSource.instance as AudioDataSource
		}

		/**
		 * Maps a tag to the text that stands for it. br becomes a newline, and img becomes its alt
		 * text, or U+FFFC, the object replacement character, when alt is missing or empty. iframe
		 * becomes a non-breaking space, and every other tag name gives null.
		 */
		@JvmStatic
		fun tagToText(tag: id.g_2): String? {
			val name = tag.a
			var s: String? = null
			if ("br" == name) {
				s = "\n"
			} else if ("img" == name) {
				val str = tag.a()["alt"] as String?
				if (str == null || str.length == 0) {
					s = "\ufffc"
				} else {
					s = str
				}
			} else if ("iframe" == name) {
				s = "\u00a0"
			}
			return s
		}

		/**
		 * Starts AudioDetailActivity with a bundle that holds the album as a Parcelable under the
		 * key "album".
		 */
		@JvmStatic
		fun startAudioDetail(album: Album) {
			val bundle = Bundle()
			bundle.putParcelable("album", album)
			ActivityUtils.startActivity(bundle, AudioDetailActivity::class.java)
		}
	}

	override fun i(snapshot: MessageSnapshot) {
		// Locking on the interned id string makes every snapshot for one id run one at a time,
		// because interning returns the same String object for equal text; different ids don't
		// block each other.
		synchronized(Integer.toString(snapshot.id).intern()) {
			val taskList: List<*> = FileDownloadList.getImpl().getReceiveServiceTaskList(snapshot.id)
			if (taskList.size > 0) {
				(taskList[0] as ib.d_2).javaClass
				// When no task accepts the snapshot, the log lists the id, the status, the task
				// count and each task's a.d value, separated by " | ".
				if (!dispatchSnapshot(taskList, snapshot)) {
					val stringBuilder = StringBuilder(
						"The event isn't consumed, id:" + snapshot.id +
						" status:" + snapshot.status.toInt() +
						" task-count:" + taskList.size
					)
					for (task in taskList) {
						stringBuilder.append(" | ")
						val runningTask = task as ib.d_2
						stringBuilder.append(runningTask.a.d)
					}
					com.liulishuo.filedownloader.util.FileDownloadLog.i(this, stringBuilder.toString())
				}
			} else {
				com.liulishuo.filedownloader.util.FileDownloadLog.i(this,
					"Receive the event %d, but there isn't any running task in the upper layer", snapshot.status)
			}
		}
	}

	/**
	 * Returns a bit set of the given size with bits 0 to size-1 set. lastWord is the index of the
	 * word that holds the last bit. Shift counts are taken mod 64, so -1L ushr -size keeps the low
	 * size mod 64 bits, or all 64 when size is a multiple of 64. For size 70, lastWord is 1 and
	 * lastMask has 6 bits, so word 0 is all ones and word 1 gets 6 bits; size 0 leaves the set
	 * untouched.
	 */
	fun createFullBitSet(size: Int): g0_2 {
		val bitSet = g0_2(size)
		if (size > 0) {
			val lastWord = (size - 1) shr 6
			val lastMask = -1L ushr -size
			val words = bitSet.a
			if (lastWord == 0) {
				words[0] = words[0] or lastMask
			} else {
				words[0] = -1L
				// Fills only the words strictly between the first and the last; when lastWord is 1
				// the range is empty.
				Arrays.fill(words, 1, lastWord, -1L)
				words[lastWord] = words[lastWord] or lastMask
			}
		}
		return bitSet
	}

	/**
	 * Reads a segment's live-document bits from the file named by the segment name, "liv" and the
	 * commit's c generation, then checks them against the commit's delete count.
	 */
	fun readDeletionBits(directory: mm.m_2, commitInfo: z2_2, context: mm.s_2): g0_2 {
		val generation = commitInfo.c
		val segmentInfo = commitInfo.a
		val fileName = j1_2.a(segmentInfo.a, "liv", generation)
		val maxDoc = segmentInfo.d()
		return directory.G(fileName, context).use { input ->
			val bits = try {
				// The generation is passed in base 36, the same form writeDeletionBits uses.
				a1_2.m(input, "Lucene50LiveDocs", 0, 0, segmentInfo.c(), java.lang.Long.toString(generation, 36))
				// One long covers 64 documents, rounded up: maxDoc 130 gives (129 shr 6) + 1 = 3
				// words.
				val wordCount = ((maxDoc - 1) shr 6) + 1
				val words = LongArray(wordCount)
				for (index in 0 until wordCount) {
					words[index] = input.S()
				}
				val liveBits = g0_2(words, maxDoc)
				val bitWords = liveBits.a
				val wordsInUse = liveBits.d
				// Set bits count as live documents, so maxDoc minus their count is the deleted
				// count. That count must equal commitInfo.b; a mismatch throws
				// CorruptIndexException naming both numbers.
				var liveCount = 0L
				for (index in 0 until wordsInUse) {
					liveCount += java.lang.Long.bitCount(bitWords[index]).toLong()
				}
				if (maxDoc - liveCount.toInt() != commitInfo.b) {
					var recount = 0L
					for (index in 0 until wordsInUse) {
						recount += java.lang.Long.bitCount(bitWords[index]).toLong()
					}
					throw CorruptIndexException("bits.deleted=" + (maxDoc - recount.toInt())
						+ " info.delcount=" + commitInfo.b, input)
				}
				liveBits
			} catch (t: Throwable) {
				// Any failure while reading, including the corruption check, goes to a1_2.j with
				// the input and the cause; the AssertionError is reached only if that call
				// returns.
				a1_2.j(input, t)
				throw AssertionError()
			}
			// On success, a1_2.j is called with a null cause before the bits are returned.
			a1_2.j(input, null)
			bits
		}
	}

	/**
	 * Syncs the card's shadow background with a new elevation and the card's two padding flags,
	 * then sets the card's content padding from the shadow size.
	 */
	fun applyElevation(delegate: dn.l_2, elevation: Float) {
		val background = delegate.c as o.a_2
		val cardView = delegate.d as CardView
		val useCompatPadding = cardView.useCompatPadding
		val preventCornerOverlap = cardView.preventCornerOverlap
		// The background is updated and redrawn only when the elevation or either flag has
		// changed, so repeated calls with the same values cause no invalidate.
		if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
			background.e = elevation
			background.f = useCompatPadding
			background.g = preventCornerOverlap
			background.b(null)
			background.invalidateSelf()
		}
		// Without compat padding, all four padding values are 0. With it, the horizontal and
		// vertical amounts come from o.b_2 using the stored elevation and radius, rounded up to
		// whole numbers, and are passed as horizontal, vertical, horizontal, vertical.
		if (!cardView.useCompatPadding) {
			delegate.C(0, 0, 0, 0)
		} else {
			val shadowBackground = delegate.c as o.a_2
			val maxElevation = shadowBackground.e
			val radius = shadowBackground.a
			val horizontal = ceil(o.b_2.a(maxElevation, radius, cardView.preventCornerOverlap)).toInt()
			val vertical = ceil(o.b_2.b(maxElevation, radius, cardView.preventCornerOverlap)).toInt()
			delegate.C(horizontal, vertical, horizontal, vertical)
		}
	}

	// Hands the snapshot to the first running task whose current state accepts it.
	fun dispatchSnapshot(list: List<*>, snapshot: MessageSnapshot): Boolean {
		// First stage: with several tasks and status -3, the snapshot goes to the first task whose
		// messenger.c.a.d is 0 or 3.
		if (list.size > 1 && snapshot.status.toInt() == -3) {
			for (item in list) {
				val task = item as ib.d_2
				val handled = synchronized(task.m) {
					val messenger = task.b
					val target = messenger.c
					target.javaClass
					if (target.a.d.toInt() != 0 && target.a.d.toInt() != 3) {
						return@synchronized false
					}
					messenger.f(snapshot)
					com.liulishuo.filedownloader.util.FileDownloadLog.d(this, "updateMoreLikelyCompleted")
					true
				}
				if (handled) {
					return true
				}
			}
		}
		// Second stage, keep flow: each task in turn gets the snapshot unless the snapshot breaks
		// the expected order of statuses.
		for (item in list) {
			val task = item as ib.d_2
			val handled = synchronized(task.m) {
				val messenger = task.b
				val current = messenger.d.toInt()
				val status = snapshot.status.toInt()
				// A task at status -2 that receives a positive status counts as handled, but the
				// snapshot is not passed to it.
				if (-2 != current || status <= 0) {
					// The snapshot is out of flow when it repeats the current status (other than 3
					// and 5), when the current status is over, or when it is neither -2 nor -1 and
					// is not a next step for the current status. The next steps are: 0 allows 10,
					// 1 allows 6, 2 and 3 allow -3, 3 and 5, 5 and 6 allow 2 and 5, 10 allows 11,
					// 11 allows -4, -3 and 1, and any other current status allows none. For
					// example, current 0 with status 10 is delivered, while current 0 with status
					// 6 is not.
					val outOfFlow = current != 3 && current != 5 && current == status || com.liulishuo.filedownloader.model.FileDownloadStatus.isOver(current) ||
						status != -2 && status != -1 && (if (current != 0) {
							if (current != 1) {
								if (current != 2 && current != 3) {
									if (current != 5 && current != 6) {
										if (current != 10) {
											current != 11 || status != -4 && status != -3 && status != 1
										} else {
											status != 11
										}
									} else {
										status != 2 && status != 5
									}
								} else {
									status != -3 && status != 3 && status != 5
								}
							} else {
								status != 6
							}
						} else {
							status != 10
						})
					if (outOfFlow) {
						return@synchronized false
					}
					messenger.f(snapshot)
				}
				com.liulishuo.filedownloader.util.FileDownloadLog.d(this, "updateKeepFlow")
				true
			}
			if (handled) {
				return true
			}
		}
		// For status -4, each task's messenger.c is only read under the task's lock; nothing is
		// delivered here.
		if (snapshot.status.toInt() == -4) {
			for (item in list) {
				val task = item as ib.d_2
				synchronized(task.m) {
					task.b.c.javaClass
				}
			}
		}
		// Third stage, keep ahead, runs only for a single task. The snapshot is delivered unless
		// it repeats the status, the current status is over, it goes from 1..6 to 10 or 11, or it
		// lies behind the current status: 1 rejects 0; 2 rejects 0, 1 and 6; 3 rejects 0, 1, 2 and
		// 6; 5 rejects 1 and 6; 6 rejects 0 and 1. With several tasks and no earlier match, the
		// result is false.
		if (list.size == 1) {
			val task = list[0] as ib.d_2
			return synchronized(task.m) {
				com.liulishuo.filedownloader.util.FileDownloadLog.d(this, "updateKeepAhead")
				val messenger = task.b
				val current = messenger.d.toInt()
				val status = snapshot.status.toInt()
				val notAhead = current != 3 && current != 5 && current == status || com.liulishuo.filedownloader.model.FileDownloadStatus.isOver(current) ||
					(current >= 1 && current <= 6 && status >= 10 && status <= 11 || (if (current != 1) {
						if (current != 2) {
							if (current != 3) {
								if (current != 5) {
									current == 6 && (status == 0 || status == 1)
								} else {
									status == 1 || status == 6
								}
							} else {
								status == 0 || status == 1 || status == 2 || status == 6
							}
						} else {
							status == 0 || status == 1 || status == 6
						}
					} else {
						status == 0
					}))
				if (notAhead) {
					false
				} else {
					messenger.f(snapshot)
					true
				}
			}
		}
		return false
	}

	/**
	 * Packs every file of the segment into one data file with the "cfs" extension. An entries file
	 * with "cfe" lists each packed file's name suffix, start offset and length in the data file,
	 * preceded by the number of files.
	 */
	@Throws(IOException::class)
	fun writeCompoundFile(directory: mm.w_2, segmentInfo: d3_2, context: mm.s_2) {
		val dataFileName = j1_2.b(segmentInfo.a, "", "cfs")
		val entriesFileName = j1_2.b(segmentInfo.a, "", "cfe")
		directory.b(dataFileName, context).use { data ->
			directory.b(entriesFileName, context).use { entries ->
				a1_2.a0(data, "Lucene50CompoundData", 0, segmentInfo.c(), "")
				a1_2.a0(entries, "Lucene50CompoundEntries", 0, segmentInfo.c(), "")
				entries.S(segmentInfo.b().size)
				for (file in segmentInfo.b() as Set<String>) {
					// The values of data.V() before and after the copy bracket the file's bytes;
					// their difference is stored as the length.
					val startOffset = data.V()
					directory.a.O(file, mm.s_2.f).use { input ->
						data.a(input, input.g0())
					}
					val length = data.V() - startOffset
					var entryName = file
					// The entry name keeps the part from the first underscore after the leading
					// character, or else from the first dot. "_3_Lucene50_0.doc" becomes
					// "_Lucene50_0.doc" and "_3.fdt" becomes ".fdt"; a name with neither keeps its
					// full name.
					var separator = file.indexOf('_', 1)
					if (separator == -1) {
						separator = file.indexOf('.')
					}
					if (separator != -1) {
						entryName = file.substring(separator)
					}
					entries.R(entryName)
					entries.v(startOffset)
					entries.v(length)
				}
				// a1_2.Y runs on both outputs before use closes them, entries first and then data.
				a1_2.Y(data)
				a1_2.Y(entries)
			}
		}
	}

	/**
	 * Writes the live-document bits for the commit's d generation, but only if the clear bits
	 * equal the old delete count plus newDeleteCount. With numBits 100, 90 set bits, commitInfo.b
	 * 7 and newDeleteCount 3, 100 - 90 = 10 = 7 + 3, so the file is written. Any mismatch throws
	 * CorruptIndexException with the file name.
	 */
	@Throws(IOException::class)
	fun writeDeletionBits(bits: org.apache.lucene.util.p_2, directory: mm.m_2, commitInfo: z2_2,
			newDeleteCount: Int, context: mm.s_2) {
		val generation = commitInfo.d
		val segmentInfo = commitInfo.a
		val fileName = j1_2.a(segmentInfo.a, "liv", generation)
		val bitSet = bits as g0_2
		val numBits = bitSet.c
		val words = bitSet.a
		val wordsInUse = bitSet.d
		var liveCount = 0L
		for (index in 0 until wordsInUse) {
			liveCount += java.lang.Long.bitCount(words[index]).toLong()
		}
		if (numBits - liveCount.toInt() == commitInfo.b + newDeleteCount) {
			directory.b(fileName, context).use { output ->
				a1_2.a0(output, "Lucene50LiveDocs", 0, segmentInfo.c(), java.lang.Long.toString(generation, 36))
				// Every word of the array is written, including any past wordsInUse.
				for (word in words) {
					output.v(word)
				}
				a1_2.Y(output)
			}
			return
		}
		var recount = 0L
		for (index in 0 until wordsInUse) {
			recount += java.lang.Long.bitCount(words[index]).toLong()
		}
		throw CorruptIndexException("bits.deleted=" + (bitSet.c - recount.toInt()) + " info.delcount="
			+ commitInfo.b + " newdelcount=" + newDeleteCount, fileName)
	}
}
