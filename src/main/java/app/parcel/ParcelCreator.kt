/*
 * Rebuilds parcelled objects of many library and app types through one Parcelable.Creator whose
 * integer type picks the class. createFromParcel reads each code with its matching constructor or
 * read sequence. newArray returns a typed array for the same code, so the two switches must stay
 * in step. The file-level suppression silences Kotlin visibility errors, so constructors that
 * would otherwise be out of reach can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.parcel

import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.UrlLinkFrame
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand
import androidx.versionedparcelable.ParcelImpl
import carbon.animation.AnimatedColorStateList
import com.liulishuo.filedownloader.model.FileDownloadHeader
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.liulishuo.filedownloader.model.FileDownloadTaskAtom
import org.elvanor.book.model.ReadPosition

/**
 * Codes 0 to 23 each name a class. Any other value, negative ones included, falls to the
 * AnimatedColorStateList branch in both methods.
 */
class ParcelCreator(val type:Int) : Parcelable.Creator<Any> {
	override fun createFromParcel(parcel: Parcel) =
		when(type) {
			22 -> ParcelImpl(parcel)
			// Consumes no bytes from the parcel.
			19 -> SpliceNullCommand()
			// Reads must follow the writer's order exactly: two strings, an int, two ints as
			// booleans (non-zero is true), two strings, an int boolean and a final string.
			21 -> ReadPosition(parcel.readString(), parcel.readString(), parcel.readInt(),
				parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(),
				parcel.readInt() != 0, parcel.readString())
			23 -> Requirements(parcel.readInt())
			7 -> BinaryFrame(parcel)
			6 -> ApicFrame(parcel)
			8 -> ChapterFrame(parcel)
			9 -> ChapterTocFrame(parcel)
			10 -> CommentFrame(parcel)
			11 -> GeobFrame(parcel)
			12 -> InternalFrame(parcel)
			13 -> MlltFrame(parcel)
			14 -> PrivFrame(parcel)
			15 -> UrlLinkFrame(parcel)
			// Code 3 is the flac VorbisComment. Code 20 below is the separate class of the same
			// name in the vorbis package.
			3 -> VorbisComment(parcel)
			0 -> {
				// The URL is read before the control code even though the constructor takes them
				// the other way round. A null string throws here.
				val url = parcel.readString()!!
				val controlCode = parcel.readInt()
				AppInfoTable(controlCode, url)
			}
			1 -> EventMessage(parcel)
			2 -> PictureFrame(parcel)
			4 -> IcyHeaders(parcel)
			5 -> IcyInfo(parcel)
			16 -> FileDownloadHeader(parcel)
			17 -> FileDownloadModel(parcel)
			18 -> FileDownloadTaskAtom(parcel)
			20 -> androidx.media3.extractor.metadata.vorbis.VorbisComment(parcel)
			else -> createAnimatedColorStateList(parcel)
		}

	/**
	 * Expects an int count, that many int arrays of state sets, then one int array of colours. For
	 * a count of 2 it reads two state arrays and then the colour array, giving a two-entry
	 * ColorStateList.
	 */
	private fun createAnimatedColorStateList(parcel: Parcel) : AnimatedColorStateList {
		val length = parcel.readInt()
		// Placeholders only, since the loop replaces each slot. A negative count makes the Array
		// constructor throw.
		val colors = Array(length) { IntArray(0) }
		for (j in 0 until length) {
			colors[j] = parcel.createIntArray()
		}
		return AnimatedColorStateList.fromList(ColorStateList(colors,
			parcel.createIntArray()), null)
	}

	/**
	 * Must map every code to the same class as createFromParcel, so callers get correctly typed
	 * arrays.
	 */
	override fun newArray(size: Int) =
		when(type) {
			22 -> arrayOfNulls<ParcelImpl>(size)
			19 -> arrayOfNulls<SpliceNullCommand>(size)
			21 -> arrayOfNulls<ReadPosition>(size)
			23 -> arrayOfNulls<Requirements>(size)
			7 -> arrayOfNulls<BinaryFrame>(size)
			6 -> arrayOfNulls<ApicFrame>(size)
			8 -> arrayOfNulls<ChapterFrame>(size)
			9 -> arrayOfNulls<ChapterTocFrame>(size)
			10 -> arrayOfNulls<CommentFrame>(size)
			11 -> arrayOfNulls<GeobFrame>(size)
			12 -> arrayOfNulls<InternalFrame>(size)
			13 -> arrayOfNulls<MlltFrame>(size)
			14 -> arrayOfNulls<PrivFrame>(size)
			15 -> arrayOfNulls<UrlLinkFrame>(size)
			3 -> arrayOfNulls<VorbisComment>(size)
			0 -> arrayOfNulls<AppInfoTable>(size)
			1 -> arrayOfNulls<EventMessage>(size)
			2 -> arrayOfNulls<PictureFrame>(size)
			4 -> arrayOfNulls<IcyHeaders>(size)
			5 -> arrayOfNulls<IcyInfo>(size)
			16 -> arrayOfNulls<FileDownloadHeader>(size)
			17 -> arrayOfNulls<FileDownloadModel>(size)
			18 -> arrayOfNulls<FileDownloadTaskAtom>(size)
			20 -> arrayOfNulls<androidx.media3.extractor.metadata.vorbis.VorbisComment>(size)
			else -> arrayOfNulls<AnimatedColorStateList>(size)
		}
}
