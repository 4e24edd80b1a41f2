/*
 * Collects standalone helpers in four groups: finite-automaton operations, Graph API response
 * parsing, Android view and format helpers, and the CommonUtils object that re-exports some of
 * them as JVM statics. The automaton functions trim, repeat, totalize, concatenate and determinize
 * an Automaton. Each walks a state's transitions through one reused Transition cursor:
 * initTransition first, then getNextTransition once per counted transition. Response parsing runs
 * from createResponsesFromStream, which reads the stream and sends each batch element to
 * createResponseFromObject. The only shared mutable state is
 * ListVideoPlayerActivity.lastClickTime, which startSingleVideoPlayer reads and writes to debounce
 * launches.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.viewpager3.widget.ViewPager3
import carbon.custom.LoadingLayout
import carbon.custom.RotateButton
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.facebook.LoggingBehavior
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.android.material.internal.ViewUtils
import com.lapism.searchview.SearchView
import futures.Listener
import futures.ResolvableFuture
import futures.Waiter
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.w_2
import app.util.TypeAttributes
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlin.reflect.jvm.internal.impl.utils.SmartList
import org.apache.lucene.util.ArrayUtil
import org.apache.lucene.util.automaton.Automaton
import org.apache.lucene.util.automaton.Operations.PointTransitionSet
import org.apache.lucene.util.automaton.SortedIntSet
import org.apache.lucene.util.automaton.SortedIntSet.FrozenIntSet
import org.apache.lucene.util.automaton.TooComplexToDeterminizeException
import org.apache.lucene.util.automaton.Transition
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.SearchModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.fragment.AudioWholeSearchFragment
import org.elvanor.book.model.ReadPosition
import org.elvanor.video.player.ListVideoPlayerActivity
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.BitSet
import java.util.LinkedList

/**
 * Declares compare-and-set operations on a ResolvableFuture's listener link, waiter link and
 * value, plus two notifications for Waiter changes; subclasses supply the mechanism. Each
 * compare-and-set receives the expected value and the new one and reports through its Boolean
 * whether the change was made; the abstract class fixes only these signatures.
 */
abstract class AtomicHelper {
    abstract fun compareAndSetNext(node: ResolvableFuture, expected: Listener?, next: Listener?): Boolean

    abstract fun compareAndSetPrev(node: ResolvableFuture, expected: Waiter?, prev: Waiter?): Boolean

    abstract fun compareAndSetValue(node: ResolvableFuture, expected: Any?, state: Any): Boolean

    abstract fun onOwnerChanged(task: Waiter, from: Waiter?)

    abstract fun onOwnerThreadChanged(task: Waiter, thread: Thread?)
}

/**
 * Builds TypeAttributes for this usage. A given typeParameter becomes a one-element visited set,
 * and its absence gives null rather than an empty set.
 */
fun TypeUsage.createJavaTypeAttributes(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: w_2? = null
): TypeAttributes {
    return TypeAttributes(
        this,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = if (typeParameter != null) setOf(typeParameter) else null
    )
}

/**
 * Removes all states that are not reachable from the initial state or
 * that cannot reach an accept state.
 */
fun trimAutomaton(a: Automaton): Automaton {
    // Works in three passes: a forward search from state 0, a backward search from the accept
    // states over a reversed copy, and a copy of the states both searches mark. For example, with
    // 0→1, 0→2, 1 accepting, 2 a dead end and 3 accepting but unreachable, the forward set is
    // {0,1,2}, the backward set is {0,1,3}, and only 0, 1 and the edge 0→1 survive.
    val numStates: Int = a.numStates
    val t = Transition()

    // Find all states reachable from the initial state
    val liveFromInitial = BitSet(numStates)
    // An automaton with no states skips the search, so every bit stays clear and the result has no
    // states.
    if (numStates != 0) {
        val queue = LinkedList<Int>()
        liveFromInitial.set(0)
        queue.add(0)

        while (!queue.isEmpty()) {
            val s = queue.removeFirst()
            val count = a.initTransition(s, t)
            for (i in 0 until count) {
                a.getNextTransition(t)
                if (!liveFromInitial.get(t.dest)) {
                    liveFromInitial.set(t.dest)
                    queue.add(t.dest)
                }
            }
        }
    }

    // Build the reversed automaton
    val builder = Automaton.Builder()
    // The reversed copy gets exactly as many states as the input, so a state index means the same
    // state in both.
    val reversedStates = a.numStates
    for (s in 0 until reversedStates) {
        builder.createState()
    }

    for (s in 0 until reversedStates) {
        val count = a.initTransition(s, t)
        for (i in 0 until count) {
            a.getNextTransition(t)
            // Each edge s→dest is added as dest→s. The builder takes transitions in any source
            // order, which the reversed edges need.
            builder.addTransition(t.dest, s, t.min, t.max)
        }
    }

    val reversed = builder.finish()

    // Find all states that can reach an accept state
    val liveToAccept = BitSet(reversedStates)
    val queue = LinkedList<Int>()
    for (s in 0 until reversedStates) {
        // The backward search is seeded with every accept state at once. A state reached in the
        // reversed automaton has a forward path to some accept state.
        if (a.isAccept(s)) {
            liveToAccept.set(s)
            queue.add(s)
        }
    }
    while (!queue.isEmpty()) {
        val s = queue.removeFirst()
        val count = reversed.initTransition(s, t)
        for (i in 0 until count) {
            reversed.getNextTransition(t)
            if (!liveToAccept.get(t.dest)) {
                liveToAccept.set(t.dest)
                queue.add(t.dest)
            }
        }
    }

    // After the intersection, liveFromInitial holds only states that are both reachable and able
    // to reach an accept state.
    liveFromInitial.and(liveToAccept)

    // Map old state numbers to new state numbers
    val states = IntArray(numStates)
    // If state 0 itself is not live, for example because no accept state is reachable, no state is
    // created and the result accepts nothing.
    val result = Automaton(2, 2)
    for (s in 0 until numStates) {
        if (liveFromInitial.get(s)) {
            // Live states get dense new numbers in ascending old order, so relative order is kept.
            // Entries of states for dead states stay 0 and are never read, because every lookup is
            // guarded by a liveness check.
            states[s] = result.createState()
            result.setAccept(states[s], a.isAccept(s))
        }
    }

    // Copy only the transitions between live states
    for (s in 0 until numStates) {
        if (liveFromInitial.get(s)) {
            val count = a.initTransition(s, t)
            for (i in 0 until count) {
                a.getNextTransition(t)
                // A transition is kept only when its destination is live as well; edges into
                // pruned states are dropped.
                if (liveFromInitial.get(t.dest)) {
                    result.addTransition(states[s], states[t.dest], t.min, t.max)
                }
            }
        }
    }

    // finishState is called once, after every transition has been added in ascending source order.
    result.finishState()
    return result
}

/**
 * Returns an automaton that accepts zero or more repetitions of the
 * language of the given automaton.
 */
fun reverseAutomaton(a: Automaton): Automaton {
    // A stateless automaton is returned unchanged rather than given the new accepting initial
    // state.
    if (a.numStates == 0) return a
    val builder = Automaton.Builder()
    builder.createState() // New accepting initial state
    builder.setAccept(0, true)
    // The copy shifts every old state up by one, because the new initial state already occupies
    // index 0; old state s is s+1 in the builder.
    builder.copy(a)
    val t = Transition()
    // The new initial state gets the transitions of the old initial state.
    var count = a.initTransition(0, t)
    for (i in 0 until count) {
        a.getNextTransition(t)
        // The new initial state takes the old initial state's transitions, so one repetition can
        // start from it and the empty string is accepted.
        builder.addTransition(0, t.dest + 1, t.min, t.max)
    }

    // Accept states continue like the old initial state.
    val numStates = a.numStates
    for (s in 0 until numStates) {
        if (a.isAccept(s)) {
            // Each accept state gets the old initial state's transitions, not its own, so a new
            // repetition can begin where one ends. For the "ab" automaton 0-a→1-b→2(accept), the
            // result has 0(accept)-a→2, 2-b→3(accept) and 3-a→2, accepting "", "ab" and "abab".
            count = a.initTransition(0, t)
            for (i in 0 until count) {
                a.getNextTransition(t)
                builder.addTransition(s + 1, t.dest + 1, t.min, t.max)
            }
        }
    }
    return builder.finish()
}

/**
 * Returns a copy of the automaton in which every state has a transition for
 * every code point; missing ones lead to an added dead state.
 */
fun complement(a: Automaton): Automaton {
    // New states are created in the same order as the old ones, so index i in the copy is old
    // state i and accept flags carry over one to one.
    val b = Automaton(2, 2)
    val numStates: Int = a.numStates
    for (i in 0 until numStates) {
        b.createState()
        b.setAccept(i, a.isAccept(i))
    }

    val maxCodePoint = 0x10FFFF
    // The dead state comes after all copied states, is non-accepting and loops to itself on every
    // code point. Any input that falls into a gap therefore stays rejected.
    val deadState = b.createState()
    b.addTransition(deadState, deadState, 0, maxCodePoint)

    val t = Transition()
    for (i in 0 until numStates) {
        // maxInterval is the lowest code point not yet covered by this state's transitions. The
        // gap logic only works when transitions are visited in ascending min order.
        var maxInterval = 0
        val numTransitions = a.initTransition(i, t)
        for (j in 0 until numTransitions) {
            a.getNextTransition(t)
            b.addTransition(i, t.dest, t.min, t.max)
            // Example: a state whose only transition is 97..122 gets 0..96 to the dead state here,
            // then maxInterval becomes 123.
            if (t.min > maxInterval) { // A gap was found.
                b.addTransition(i, deadState, maxInterval, t.min - 1)
            }
            if (t.max + 1 > maxInterval) {
                maxInterval = t.max + 1
            }
        }

        // Covers the tail above the highest transition; in the example above, that is
        // 123..0x10FFFF. A state with no transitions gets the full 0..0x10FFFF range here.
        if (maxInterval <= maxCodePoint) {
            b.addTransition(i, deadState, maxInterval, maxCodePoint)
        }
    }

    b.finishState()
    return b
}

/**
 * Returns the accept states of the automaton, each shifted by [offset].
 */
fun acceptStatesWithOffset(a: Automaton, offset: Int): HashSet<Int> {
    // Example: accept states {0,2} with offset 3 give {3,5}. The offset lets callers place this
    // automaton's states after others in a combined numbering.
    val result = HashSet<Int>()
    val numStates = a.numStates
    for (s in 0 until numStates) {
        if (a.isAccept(s)) {
            result.add(offset + s)
        }
    }
    return result
}

/**
 * Returns an automaton that accepts the concatenation of the languages of
 * the given automata.
 */
fun concatenateAutomata(list: ArrayList<Automaton>): Automaton {
    // States of the i-th automaton occupy a block that starts after all earlier automata's states,
    // so local state s becomes stateOffset+s.
    val result = Automaton(2, 2)

    // Create all states first; an empty automaton makes the result empty.
    for (a in list) {
        val numStates = a.numStates
        // A zero-state automaton accepts nothing, so neither does the concatenation. The states
        // created so far are returned with no transitions and none accepting.
        if (numStates == 0) {
            result.finishState()
            return result
        }
        for (s in 0 until numStates) {
            result.createState()
        }
    }

    var stateOffset = 0
    val t = Transition()
    for (i in 0 until list.size) {
        val a = list[i]
        val numStates = a.numStates
        // nextA is null for the last automaton; only there can an accept state stay accepting
        // without a following automaton's help.
        val nextA: Automaton? = if (i == list.size - 1) null else list[i + 1]

        for (s in 0 until numStates) {
            var count = a.initTransition(s, t)
            for (j in 0 until count) {
                a.getNextTransition(t)
                // Internal transitions are copied with both ends shifted by the same block offset.
                result.addTransition(stateOffset + s, stateOffset + t.dest, t.min, t.max)
            }

            if (a.isAccept(s)) {
                // Link to the initial states of the following automata, skipping
                // over those whose initial state is accepting.
                var followA = nextA
                // followOffset+numStates is the block start of followA. With blocks A(2 states) at
                // 0, B(1) at 2 and C(3) at 3, an accept state of A first links to 0+2+dest in B.
                var followOffset = stateOffset
                var upto = i + 1
                while (true) {
                    if (followA == null) {
                        result.setAccept(stateOffset + s, true)
                        break
                    }
                    count = followA.initTransition(0, t)
                    for (j in 0 until count) {
                        followA.getNextTransition(t)
                        result.addTransition(stateOffset + s, followOffset + numStates + t.dest, t.min, t.max)
                    }
                    // If followA's initial state accepts, followA can match empty input, so the
                    // loop goes on to link the automaton after it as well.
                    if (!followA.isAccept(0)) {
                        break
                    }
                    // Moving followOffset by followA's size keeps followOffset+numStates at the
                    // next block start; in the example it becomes 1, so C's transitions go to
                    // 1+2+dest=3+dest.
                    followOffset += followA.numStates
                    followA = if (upto == list.size - 1) null else list[upto + 1]
                    upto++
                }
            }
        }
        stateOffset += numStates
    }

    // An empty list creates no states. The single non-accepting state added here makes the result
    // accept nothing.
    if (result.numStates == 0) {
        result.createState()
    }
    result.finishState()
    return result
}

/**
 * Determinizes the automaton with the subset construction, allowing at most
 * 10000 states in the result.
 */
fun determinize(a: Automaton): Automaton {
    // Automata already marked deterministic, and those with at most one state, are returned as
    // they are, not copied.
    if (a.isDeterministic) return a
    if (a.numStates <= 1) return a

    val builder = Automaton.Builder()
    // Starts the subset construction from the set containing only old state 0, bound to new state
    // 0, which the builder creates next.
    val initialSet = FrozenIntSet(0, 0)
    builder.createState()
    val worklist = LinkedList<FrozenIntSet>()
    // Keys are FrozenIntSet entries, but the mutable statesSet is used for lookups. The hash and
    // value layout of both must therefore agree, which is why statesSet's hash code is recomputed
    // by hand below.
    val newStates = HashMap<Any, Int>()
    worklist.add(initialSet)
    builder.setAccept(0, a.isAccept(0))
    newStates[initialSet] = 0

    // points is reused for every set taken from the worklist and is emptied at the end of each
    // round.
    val points = PointTransitionSet()
    val statesSet = SortedIntSet(5)
    val t = Transition()

    while (worklist.size > 0) {
        val s = worklist.removeFirst()

        // Collect the transitions of all states in this set
        for (s0 in s.values) {
            val numTransitions = a.getNumTransitions(s0)
            a.initTransition(s0, t)
            for (j in 0 until numTransitions) {
                a.getNextTransition(t)
                // A transition over [min,max] starts at min and ends at max+1. Between two
                // consecutive points, the set of active destinations is therefore constant.
                points.find(t.min).starts.add(t)
                points.find(1 + t.max).ends.add(t)
            }
        }

        // A set whose states have no transitions gets no outgoing transitions; its accept flag was
        // set when it was created.
        if (points.count == 0) continue

        if (points.count > 1) {
            ArrayUtil.timSort(points.points, 0, points.count)
        }

        // accCount counts active transitions into accepting states, with repeats, so the current
        // set accepts when it is above zero.
        var accCount = 0
        var lastPoint = -1
        var i = 0
        while (i < points.count) {
            val point = points.points[i].point

            // A non-empty active set covers the interval from lastPoint up to point-1. At the
            // first point the set is empty, so lastPoint's initial -1 is never emitted.
            if (statesSet.upto > 0) {
                // Recompute the hash code of the current state set
                if (statesSet.useTreeMap) {
                    // In tree-map mode the values array is rebuilt from the map's keys before
                    // hashing, so both modes hash the same sorted values.
                    if (statesSet.map.size > statesSet.values.size) {
                        val size = ArrayUtil.oversize(statesSet.map.size, 4)
                        statesSet.values = IntArray(size)
                        statesSet.counts = IntArray(size)
                    }
                    statesSet.hashCode = statesSet.map.size
                    statesSet.upto = 0
                    for (state in statesSet.map.keys) {
                        statesSet.hashCode = statesSet.hashCode * 683 + state
                        statesSet.values[statesSet.upto++] = state
                    }
                } else {
                    statesSet.hashCode = statesSet.upto
                    for (k in 0 until statesSet.upto) {
                        statesSet.hashCode = statesSet.hashCode * 683 + statesSet.values[k]
                    }
                }

                // An unseen set becomes a new builder state and is queued, so each distinct set is
                // expanded once. For 0 -a→1 and 0 -a..c→2, {1,2} covers 'a' and {2} covers
                // 'b'..'c'.
                var q = newStates[statesSet]
                if (q == null) {
                    val newState = builder.createState()
                    q = newState
                    // The check runs after createState, so the exception is thrown once the new
                    // state number reaches 10000; the partial builder is dropped.
                    if (newState >= 10000) {
                        throw TooComplexToDeterminizeException(a, 10000)
                    }
                    val upto = statesSet.upto
                    val values = IntArray(upto)
                    System.arraycopy(statesSet.values, 0, values, 0, upto)
                    val p = FrozenIntSet(values, statesSet.hashCode, newState)
                    worklist.add(p)
                    builder.setAccept(newState, accCount > 0)
                    newStates[p] = q
                }
                // s.state is the new state of the set being expanded. The transition covers
                // lastPoint..point-1 because the active set changes at point.
                builder.addTransition(s.state, q, lastPoint, point - 1)
            }

            // Remove the destinations of transitions ending at this point
            val ends = points.points[i].ends
            val endTransitions = ends.transitions
            val endLimit = ends.next
            // Transitions are stored as three ints each, destination first, so the loop steps by 3
            // and reads only the destination.
            for (j in 0 until endLimit step 3) {
                val dest = endTransitions[j]
                if (!statesSet.useTreeMap) {
                    var k = 0
                    while (k < statesSet.upto) {
                        if (statesSet.values[k] == dest) {
                            // counts holds how many active transitions lead to each destination.
                            // An entry leaves only when its count reaches zero; later entries then
                            // shift left to keep the array sorted and dense.
                            statesSet.counts[k]--
                            if (statesSet.counts[k] == 0) {
                                val last = statesSet.upto - 1
                                while (k < last) {
                                    statesSet.values[k] = statesSet.values[k + 1]
                                    statesSet.counts[k] = statesSet.counts[k + 1]
                                    k++
                                }
                                statesSet.upto = last
                            }
                            break
                        }
                        k++
                    }
                } else {
                    // The map must already hold dest, because an end is only recorded for a
                    // transition whose start added it. Once the map empties, the set returns to
                    // array mode with upto reset.
                    val count = statesSet.map[dest]!!
                    if (count == 1) {
                        statesSet.map.remove(dest)
                    } else {
                        statesSet.map[dest] = count - 1
                    }
                    if (statesSet.map.size == 0) {
                        statesSet.useTreeMap = false
                        statesSet.upto = 0
                    }
                }
                // Keeps accCount in step with the removal; a non-accepting destination leaves it
                // unchanged.
                accCount -= if (a.isAccept(dest)) 1 else 0
            }
            // Clearing next after use lets the same point entry be reused in later rounds without
            // stale transitions.
            points.points[i].ends.next = 0

            // Add the destinations of transitions starting at this point
            val starts = points.points[i].starts
            val startTransitions = starts.transitions
            val startLimit = starts.next
            for (j in 0 until startLimit step 3) {
                val dest = startTransitions[j]
                if (!statesSet.useTreeMap) {
                    // Grows both parallel arrays before insertion, so the writes below stay in
                    // bounds.
                    if (statesSet.upto == statesSet.values.size) {
                        statesSet.values = ArrayUtil.grow(statesSet.values, statesSet.upto + 1)
                        statesSet.counts = ArrayUtil.grow(statesSet.counts, statesSet.upto + 1)
                    }
                    var k = 0
                    while (true) {
                        val upto = statesSet.upto
                        if (k >= upto) {
                            statesSet.values[upto] = dest
                            statesSet.counts[upto] = 1
                            statesSet.upto = upto + 1
                            // Once the array reaches 30 entries, all pairs are copied into the map
                            // and later changes go there.
                            if (statesSet.upto == 30) {
                                // Large sets switch over to the tree map
                                statesSet.useTreeMap = true
                                for (m in 0 until statesSet.upto) {
                                    statesSet.map[statesSet.values[m]] = statesSet.counts[m]
                                }
                            }
                            break
                        }
                        val value = statesSet.values[k]
                        if (value == dest) {
                            statesSet.counts[k]++
                            break
                        }
                        // Inserting before the first larger value keeps values ascending. Sets
                        // built in different orders then have identical arrays and hashes.
                        if (dest < value) {
                            for (m in upto - 1 downTo k) {
                                statesSet.values[m + 1] = statesSet.values[m]
                                statesSet.counts[m + 1] = statesSet.counts[m]
                            }
                            statesSet.values[k] = dest
                            statesSet.counts[k] = 1
                            statesSet.upto++
                            break
                        }
                        k++
                    }
                } else {
                    // In map mode a destination seen again only has its count raised, like
                    // counts[k]++ in array mode.
                    val count = statesSet.map[dest]
                    if (count == null) {
                        statesSet.map[dest] = 1
                    } else {
                        statesSet.map[dest] = count + 1
                    }
                }
                // Adds to accCount in step with the insertion, one per active transition into an
                // accepting state.
                accCount += if (a.isAccept(dest)) 1 else 0
            }
            points.points[i].starts.next = 0
            i++
            lastPoint = point
        }

        // Resets the point collection for the next set taken from the worklist.
        if (points.useHash) {
            points.map.clear()
            points.useHash = false
        }
        points.count = 0
    }
    // Builder states are numbered in creation order, so new state 0 stays the initial state.
    return builder.finish()
}

/**
 * Compares objects, handling nulls correctly.
 */
fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
    var res: Int
    // Identical references, including two nulls, compare equal. Otherwise null sorts before any
    // non-null value, and two non-null values use a's compareTo.
    if (a === b) {
        res = 0
    } else if (a == null) {
        res = -1
    } else if (b == null) {
        res = 1
    } else {
        res = a.compareTo(b)
    }
    return res
}

/**
 * Returns first unchanged when second is empty, even if first is null, and returns second itself
 * when first is null. A LinkedHashSet passed as first is changed in place and returned; any other
 * first is copied into a new LinkedHashSet. Either way duplicates are dropped and order is kept.
 */
fun <E> unionCollections(first: Collection<E>?, second: Collection<E>): Collection<E>? {
    if (second.isEmpty()) {
        return first
    }
    if (first == null) {
        return second
    }

    if (first is LinkedHashSet<*>) {
        (first as LinkedHashSet<E>).addAll(second)
        return first
    }
    val result = LinkedHashSet<E>(first)
    result.addAll(second)
    return result
}

/**
 * Uses the view's resolved layout direction, not the configuration's, so a view can report a
 * direction that differs from the app's.
 */
fun isLayoutRtl(view: View): Boolean {
    return (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL)
}

/**
 * Captures the view's padding once, before any listener runs. Each insets dispatch passes the
 * listener a fresh copy, so changes a listener makes to one copy never carry over to the next
 * dispatch.
 */
fun doOnApplyWindowInsets(view: View, listener: ViewUtils.OnApplyWindowInsetsListener) {
    val initialPadding = ViewUtils.RelativePadding(
        ViewCompat.getPaddingStart(view),
        view.paddingTop,
        ViewCompat.getPaddingEnd(view),
        view.paddingBottom
    )
    // Replaces any insets listener already set on the view.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        listener.onApplyWindowInsets(v, insets, ViewUtils.RelativePadding(initialPadding))
    }
    if (ViewCompat.isAttachedToWindow(view)) {
        ViewCompat.requestApplyInsets(view)
    } else {
        // Insets are requested once the view gets attached
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // The attach listener removes itself first, so insets are requested only on the first
            // attach.
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}

/**
 * Throws IllegalArgumentException with a fixed message when the expression is false.
 */
fun requireTrue(expression: Boolean) {
    require(expression) { "Must be true" }
}

fun requireNonNull(reference: Any?) {
    if (reference == null) {
        throw IllegalArgumentException("Object must not be null")
    }
}

/**
 * Both null and a zero-length string are rejected; a string of spaces passes.
 */
fun requireNonEmpty(string: String?) {
    if (string == null || string.length == 0) {
        throw IllegalArgumentException("String must not be empty")
    }
}

/**
 * Same check as requireNonEmpty, but the caller supplies the exception message.
 */
fun checkNonEmpty(string: String?, message: String?) {
    if (string == null || string.length == 0) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Only the six listed codes map to a mode. Any other value returns defaultMode, which may be null.
 */
fun toPorterDuffMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
    when (value) {
        3 -> return PorterDuff.Mode.SRC_OVER
        5 -> return PorterDuff.Mode.SRC_IN
        9 -> return PorterDuff.Mode.SRC_ATOP
        14 -> return PorterDuff.Mode.MULTIPLY
        15 -> return PorterDuff.Mode.SCREEN
        16 -> return PorterDuff.Mode.ADD
    }
    return defaultMode
}

/**
 * Drops null entries and the Empty scope instance and keeps the rest in their original order.
 */
fun filterValidScopes(scopes: ArrayList<MemberScope?>): SmartList<MemberScope> {
    val explicitReceiverScopes = SmartList<MemberScope>()
    for (scope in scopes) {
        if (scope != null && scope !== MemberScope.Empty.INSTANCE) {
            explicitReceiverScopes.add(scope)
        }
    }
    return explicitReceiverScopes
}

/**
 * The when covers every Variance value, so it needs no else branch.
 */
fun convertVariance(variance: Variance): TypeVariance {
    return when (variance) {
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
}

/**
 * Launches are debounced through lastClickTime, which is shared with ListVideoPlayerActivity. A
 * click 500 ms after the last recorded one returns at once.
 */
fun startSingleVideoPlayer(videoId: String) {
    // Ignore repeated clicks within 750 ms
    if (Math.abs(System.currentTimeMillis() - ListVideoPlayerActivity.lastClickTime) < 750) {
        return
    }
    // The timestamp is recorded before the network check, so a click made offline still starts a
    // new 750 ms window.
    ListVideoPlayerActivity.lastClickTime = System.currentTimeMillis()
    if (!NetworkUtils.isConnected()) {
        ToastUtils.showShort(R.string.app_no_internet)
        return
    }
    val bundle = Bundle()
    bundle.putString("videoId", videoId)
    // The activity gets the id under the "videoId" key. The slide-in animation is then applied to
    // whatever activity is on top after the start call.
    ActivityUtils.startActivity(bundle, SingleVideoPlayerActivity::class.java)
    val activity = ActivityUtils.getTopActivity()
    activity?.overridePendingTransition(R.anim.anim_slide_in_down, 0)
}

/**
 * Sets the text color and tints all relative compound drawables with it.
 */
fun TextView.setTextAndDrawableColor(color: Int) {
    setTextColor(color)
    val drawables = compoundDrawablesRelative
    // Indices 0..3 of compoundDrawablesRelative are start, top, end and bottom; missing drawables
    // stay null.
    val start = drawables[0]?.apply { setColorFilter(color, PorterDuff.Mode.SRC_IN) }
    val top = drawables[1]?.apply { setColorFilter(color, PorterDuff.Mode.SRC_IN) }
    val end = drawables[2]?.apply { setColorFilter(color, PorterDuff.Mode.SRC_IN) }
    val bottom = drawables[3]?.apply { setColorFilter(color, PorterDuff.Mode.SRC_IN) }
    // Sets the drawables back in relative order, so start and end keep their meaning in
    // right-to-left layouts.
    setCompoundDrawablesRelative(start, top, end, bottom)
}

/**
 * Types 0 to 4 pick their own color, and any other type falls back to the same color as type 4.
 * The color is resolved against the application context.
 */
fun noteColor(type: Int): Int {
    val colorRes = when (type) {
        0 -> R.color.note_yellow
        1 -> R.color.note_pink
        2 -> R.color.note_green
        3 -> R.color.note_blue
        4 -> R.color.note_red_line
        else -> R.color.note_red_line
    }
    return ContextCompat.getColor(Utils.getApp(), colorRes)
}

/**
 * Marks the position as a bookmark and carries the bookmark's content over.
 */
fun Bookmark.toReadPosition(): ReadPosition {
    return ReadPosition(bookId, pieceId, position, isBookmark = true, content = content)
}

/**
 * The note's start offset becomes the position.
 */
fun Note.toReadPosition(): ReadPosition {
    return ReadPosition(bookId, pieceId, offsetStart, true)
}

/**
 * The !! operators throw NullPointerException when the model has no bookId or pieceId.
 */
fun SearchModel.toReadPosition(keyword: String): ReadPosition {
    return ReadPosition(bookId!!, pieceId!!, position, content = content, keyword = keyword)
}

/**
 * Builds one error response per request, in request order, with the same connection and error for
 * each.
 */
fun constructErrorResponses(
    requests: java.util.AbstractList<GraphRequest>,
    connection: HttpURLConnection?,
    error: FacebookException?
): ArrayList<GraphResponse> {
    val responses = ArrayList<GraphResponse>(requests.size)
    for (request in requests) {
        responses.add(GraphResponse(request, connection, FacebookRequestError(connection, error)))
    }
    return responses
}

/**
 * Thresholds are 1024³, 1024² and 1024 bytes. GB and MB keep one decimal place, for example
 * 1572864 gives "1.5 MB". KB uses integer division first, so 1536 gives "1 KB". The app locale
 * sets the decimal separator.
 */
fun formatFileSize(size: Long): String {
    if (size >= 1073741824L) {
        return String.format(AppUtils.getLocale(), "%.1f GB", size.toFloat() / 1073741824L)
    }
    if (size >= 1048576L) {
        return String.format(AppUtils.getLocale(), "%.1f MB", (size.toFloat() / 1048576L).toDouble())
    }
    if (size >= 1024L) {
        val kb = (size / 1024L).toFloat()
        return String.format(AppUtils.getLocale(), "%.0f KB", kb)
    }
    return String.format(AppUtils.getLocale(), "%d B", size)
}

/**
 * The view must already hold a RevealInfo, because its radius is the start radius of the framework
 * reveal. The property animator and the framework reveal play together, from that radius to
 * endRadius.
 */
fun createCircularReveal(view: CircularRevealWidget, centerX: Float, centerY: Float, endRadius: Float): AnimatorSet {
    val revealInfoAnimator = ObjectAnimator.ofObject(
        view,
        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
        CircularRevealWidget.RevealInfo(centerX, centerY, endRadius)
    )
    // A view without RevealInfo fails here, after the property animator has been created but
    // before anything is started.
    val revealInfo = view.revealInfo
        ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
    val startRadius = revealInfo.radius
    val circularRevealAnimator = ViewAnimationUtils.createCircularReveal(
        view as View, centerX.toInt(), centerY.toInt(), startRadius, endRadius
    )
    val set = AnimatorSet()
    set.playTogether(revealInfoAnimator, circularRevealAnimator)
    return set
}

/**
 * Turns one batch element into a response. Errors found in the object become error responses,
 * while element types other than JSONObject or JSONObject.NULL throw FacebookException, which
 * createResponsesFromStream records as an error response.
 */
@Throws(JSONException::class)
fun createResponseFromObject(
    request: GraphRequest,
    connection: HttpURLConnection?,
    result: Any,
    originalResult: Any?
): GraphResponse {
    var obj = result
    if (obj is JSONObject) {
        val error = FacebookRequestError.checkResponseAndCreateError(obj, originalResult, connection)
        if (error != null) {
            Log.e("c6.n0", error.toString())
            // An invalid session clears or expires the current access token
            if (error.errorCode == 190) {
                val token = request.accessToken
                // Only a failure of a request made with the current token changes it; errors on
                // other tokens leave the current token in place.
                if (token != null && token == AccessToken.getCurrentAccessToken()) {
                    // Sub-code 493 only expires a current token that is not yet expired; any other
                    // sub-code clears the current token.
                    if (error.subErrorCode != 493) {
                        AccessToken.setCurrentAccessToken(null)
                    } else {
                        val currentToken = AccessToken.getCurrentAccessToken()
                        if (currentToken != null && !currentToken.isExpired) {
                            AccessToken.expireCurrentAccessToken()
                        }
                    }
                }
            }
            return GraphResponse(request, connection, error)
        }
        // Reads the element's body property, where a JSON string is parsed. An object or array
        // body becomes a successful response, with its text as the raw response.
        val body = Utility.getStringPropertyAsJSON(obj, "body", "FACEBOOK_NON_JSON_RESULT")
        if (body is JSONObject) {
            val rawResponse = body.toString()
            return GraphResponse(request, connection, rawResponse, body)
        }
        if (body is JSONArray) {
            val rawResponse = body.toString()
            return GraphResponse(request, connection, rawResponse, body)
        }
        // Any other body, including a missing one, falls through as JSONObject.NULL.
        obj = JSONObject.NULL
    }
    if (obj !== JSONObject.NULL) {
        throw FacebookException("Got unexpected object type in response, class: " + obj.javaClass.simpleName)
    }
    // A NULL result yields a response whose raw text is "null" and which has no graph object.
    return GraphResponse(request, connection, obj.toString(), null as JSONObject?)
}

@Throws(IOException::class, JSONException::class)
fun createResponsesFromStream(
    stream: InputStream?,
    connection: HttpURLConnection?,
    requests: GraphRequestBatch
): ArrayList<GraphResponse> {
    val responseString = Utility.readStreamToString(stream)
    Logger.log(
        LoggingBehavior.INCLUDE_RAW_RESPONSES, "Response",
        "Response (raw)\n  Size: %d\n  Response:\n%s\n", responseString.length, responseString
    )
    // nextValue reads one JSON value, which may be an object, an array or a primitive.
    val resultObject = JSONTokener(responseString).nextValue()
    val numRequests = requests.size
    val responses = ArrayList<GraphResponse>(numRequests)
    var jsonObject: Any
    if (numRequests == 1) {
        // A single request is wrapped so that it looks like a batch result
        val request = requests[0]
        try {
            val body = JSONObject()
            body.put("body", resultObject)
            // The wrapped code is the HTTP status, or 200 when there is no connection.
            body.put("code", connection?.responseCode ?: 200)
            val array = JSONArray()
            jsonObject = array
            array.put(body)
        } catch (e: JSONException) {
            // A wrapping failure records an error response for the request, and the raw result
            // then goes through the length check below.
            responses.add(GraphResponse(request, connection, FacebookRequestError(connection, e)))
            jsonObject = resultObject
        } catch (e: IOException) {
            responses.add(GraphResponse(request, connection, FacebookRequestError(connection, e)))
            jsonObject = resultObject
        }
    } else {
        jsonObject = resultObject
    }
    // The array must have exactly one element per request: three requests with two results throw
    // below.
    if (jsonObject is JSONArray && jsonObject.length() == numRequests) {
        val length = jsonObject.length()
        for (i in 0 until length) {
            val request = requests[i]
            // A failing element becomes an error response at its own index, so later elements are
            // still parsed.
            try {
                val obj = jsonObject.get(i)
                responses.add(createResponseFromObject(request, connection, obj, resultObject))
            } catch (e: JSONException) {
                responses.add(GraphResponse(request, connection, FacebookRequestError(connection, e)))
            } catch (e: FacebookException) {
                responses.add(GraphResponse(request, connection, FacebookRequestError(connection, e)))
            }
        }
        Logger.log(
            LoggingBehavior.REQUESTS, "Response",
            "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n", requests.id, responseString.length, responses
        )
        return responses
    }
    throw FacebookException("Unexpected number of results")
}

fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
    // isBlank rejects whitespace-only names as well as empty ones.
    if (name.isBlank()) {
        throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
    }
    return androidx.room.Room.databaseBuilder(context, klass, name)
}

/**
 * Uses the system display density and rounds half up: 3 dp at density 1.5 is 4.5+0.5, which gives
 * 5 px.
 */
fun dp2px(dpValue: Int): Int {
    return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * Uses the given context's display metrics and returns the unrounded float.
 */
fun dpToPx(context: Context, dp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}

/**
 * Returns the content view of the window the view belongs to, or its root
 * view if there is no content view.
 */
fun getContentView(view: View?): ViewGroup? {
    if (view == null) {
        return null
    }
    val rootView = view.rootView
    // Looks up the content frame from the window's root, so any view in the same window finds the
    // same container.
    val contentView = rootView.findViewById<ViewGroup>(android.R.id.content)
    if (contentView != null) {
        return contentView
    }
    // Falls back to the root only when it is a ViewGroup other than the view itself; a view that
    // is its own root gives null.
    if (rootView !== view && rootView is ViewGroup) {
        return rootView
    }
    return null
}

/**
 * Returns null when the item view has no view with this id.
 */
fun RecyclerView.ViewHolder.titleView(): TextView? {
    return itemView.findViewById(org.elvanor.book.R.id.tv_title)
}

/**
 * Null both when the fragment has no view yet or any more and when the view lacks the id.
 */
fun Fragment.audioViewPager(): ViewPager3? {
    return view?.findViewById(org.elvanor.audio.R.id.viewpager)
}

fun Activity.webView(): WebView? {
    return findViewById(org.elvanor.more.R.id.webview)
}

fun RecyclerView.ViewHolder.rotateButton(): RotateButton? {
    return itemView.findViewById(org.elvanor.book.R.id.btn_rotate)
}

fun RecyclerView.ViewHolder.songSheetImage(): ImageView? {
    return itemView.findViewById(org.elvanor.audio.R.id.iv_song_sheet)
}

fun ScreenViewHolder.phoneLayout(): LinearLayout? {
    return itemView.findViewById(org.elvanor.more.R.id.ll_phone)
}

fun Activity.loadingLayout(): LoadingLayout? {
    return findViewById(org.elvanor.more.R.id.loading_layout)
}

fun Fragment.fragmentLoadingLayout(): LoadingLayout? {
    return view?.findViewById(org.elvanor.more.R.id.loading_layout)
}

fun Activity.rootLoadingLayout(): LoadingLayout? {
    return findViewById(org.elvanor.video.R.id.loading_layout_root)
}

fun Fragment.listView(): RecyclerView? {
    return view?.findViewById(org.elvanor.more.R.id.rv_list)
}

fun AudioWholeSearchFragment.searchView(): SearchView? {
    return view?.findViewById(org.elvanor.audio.R.id.search_view)
}

/**
 * The helpers above under the names that callers use: one object for the data, view and format
 * helpers of the book, video and chat screens.
 */
object CommonUtils {
    /**
     * Same as databaseBuilder, so blank names throw before Room is called.
     */
    @JvmStatic
    fun <T : RoomDatabase> buildRoomDatabase(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> =
        databaseBuilder(context, klass, name)

    /**
     * Uses the application context's display metrics.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dpToPx(Utils.getApp(), dp)

    @JvmStatic
    fun formatFileSize(size: Long): String = app.util.formatFileSize(size)

    @JvmStatic
    fun openVideoPlayer(videoId: String) = startSingleVideoPlayer(videoId)

    @JvmStatic
    fun requireNonNull(reference: Any?) = app.util.requireNonNull(reference)

    @JvmStatic
    fun requireNonEmpty(string: String?) = app.util.requireNonEmpty(string)

    @JvmStatic
    fun searchModelToReadPosition(model: SearchModel, keyword: String): ReadPosition = model.toReadPosition(keyword)

    /**
     * The !! makes this throw NullPointerException when the activity has no such layout; the same
     * holds for the other non-null finders built on nullable helpers.
     */
    @JvmStatic
    fun findLoadingLayout(activity: Activity): LoadingLayout = activity.loadingLayout()!!

    @JvmStatic
    fun findLoadingLayoutRoot(activity: Activity): LoadingLayout = activity.rootLoadingLayout()!!

    @JvmStatic
    fun findWebView(activity: Activity): WebView = activity.webView()!!

    @JvmStatic
    fun findRotateButton(holder: RecyclerView.ViewHolder): RotateButton = holder.rotateButton()!!

    /**
     * Looks up the same id as rotateButton, but takes a bare item view rather than a view holder.
     */
    @JvmStatic
    fun findRotateButton(itemView: View): RotateButton = itemView.findViewById(org.elvanor.book.R.id.btn_rotate)

    @JvmStatic
    fun findAppBar(activity: Activity): AppBarLayout? = activity.findViewById(org.elvanor.book.R.id.app_bar)

    @JvmStatic
    fun findNextPlayText(itemView: View): TextView = itemView.findViewById(org.elvanor.video.R.id.tv_next_play)

    @JvmStatic
    fun findChatLayout(itemView: View): android.widget.LinearLayout = itemView.findViewById(org.elvanor.video.R.id.ll_chat)

    @JvmStatic
    fun findPublishDateText(itemView: View): TextView = itemView.findViewById(org.elvanor.video.R.id.tv_video_publish_date)

    @JvmStatic
    fun findDescriptionFlipper(itemView: View): android.widget.ViewAnimator = itemView.findViewById(org.elvanor.video.R.id.vp_description)

    @JvmStatic
    fun findVideoDescription(itemView: View): carbon.custom.ExpandTextView = itemView.findViewById(org.elvanor.video.R.id.tv_video_description)

    /** Writes the bookmark, replacing the row with the same flag. */
    @JvmStatic
    fun saveBookmark(dao: app.dao.BookDao, bookmark: Bookmark) = dao.insertAll(listOf(bookmark))

    @JvmStatic
    fun currentLanguage(): String = AppUtils.getApiLang()

    @JvmStatic
    fun isTablet(): Boolean = AppUtils.isTablet()

    /**
     * Reads the configuration's layout direction, not a view's resolved direction as isLayoutRtl
     * does.
     */
    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * The flag stays on the activity's window until it is cleared or the window goes away.
     */
    @JvmStatic
    fun setKeepScreenOn(activity: Activity, keepOn: Boolean) {
        if (keepOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** Tints each compound drawable of [textView] with [color]. */
    @JvmStatic
    fun tintCompoundDrawables(textView: TextView?, color: Int) {
        // mutate is called before tinting, so the tint is applied to a drawable whose state is not
        // shared. Unlike setTextAndDrawableColor, the text color is left alone and the drawables
        // are not set again; a null view does nothing.
        textView?.compoundDrawablesRelative?.forEach { it?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN) }
    }
}

/** The title and expand button of a table-of-contents row. */
val RecyclerView.ViewHolder.tv_title: TextView
    get() = titleView()!!

/**
 * Throws NullPointerException when the item view has no button with this id, as tv_title does for
 * its text view.
 */
val RecyclerView.ViewHolder.btn_rotate: RotateButton
    get() = rotateButton()!!
