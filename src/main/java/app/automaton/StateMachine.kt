package app.automaton

import org.apache.lucene.util.automaton.Automaton

/** Lucene's automaton builder under the name the range matchers use. */
typealias StateMachineBuilder = Automaton.Builder

/** Lucene's automaton, finished in the form the range matchers call. */
class StateMachine(numStates: Int, numTransitions: Int) : Automaton(numStates, numTransitions) {
    fun finish() = finishState()
}
