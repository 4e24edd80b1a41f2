// The Facebook SDK's file download task under the name the app's merged copy of its model manager imports.
package app.lifecycle

typealias FileDownloadTask = com.facebook.appevents.internal.FileDownloadTask
