// The coroutine library's job type under its decompiled name (ef.o0_2).
package ef

typealias o0_2 = kotlinx.coroutines.Job
