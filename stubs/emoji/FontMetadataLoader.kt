// emoji2's font-request metadata loader under the name the facebook helpers import it by.
package emoji

typealias FontMetadataLoader = font.FontMetadataLoader
