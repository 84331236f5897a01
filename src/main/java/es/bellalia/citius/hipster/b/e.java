/*
 * Holds one transition from a source state, through an action, to a target state; toString prints
 * it as from ---(action)---> to.
 */
package es.bellalia.citius.hipster.b;

/**
 * A transition
 *
 * @param <A> Action type
 * @param <S> State type
 */
public class e<A, S> {

    private S a;
    private A b;
    private S c;

    public e(S from, A action, S to) {
        this.a = from;
        this.b = action;
        this.c = to;

    }

    public static <A, S> e<A, S> a(S from, A action, S to) {
        return new e<A, S>(from, action, to);
    }

    /**
     * a() returns the action and b() the target state; the source state is read only by toString.
     */
    public A a() {
        return b;
    }

    public S b() {
        return c;
    }

    @Override
    public String toString() {
        return a + " ---(" + b + ")---> " + c;
    }
}
