// Stand-in for net.gotev.uploadservice 3.x's UploadInfo (not served by any registry here): what a status
// broadcast tells about one upload.
package net.gotev.uploadservice

class UploadInfo(val uploadId: String, val progressPercent: Int)
