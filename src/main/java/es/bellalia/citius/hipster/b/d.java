package es.bellalia.citius.hipster.b;

import java.util.List;

/**
 * General Search node
 *
 * @param <A> Action type
 * @param <S> State type
 * @param <N> Node type
 */
public interface d<A, S, N extends d<A, S, N>> {

  /** Nodes from the root up to this node. */
  public List<N> a();

  /** State of this node. */
  public S b();

  /** Action that led to this node. */
  public A c();

}
