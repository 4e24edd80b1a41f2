// jsoup's CharacterReader under the machine-made name the app's merged parse error (app.tasks.TaskHolder kind 27) takes.
package org.jsoup.parser

typealias a_2 = CharacterReader
