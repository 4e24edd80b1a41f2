// Replacement for the crash-report library's prompt settings record.
package prompt

class PromptSettings(val maxEvents: Int)
