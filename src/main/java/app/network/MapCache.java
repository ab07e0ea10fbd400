package app.network;

import java.util.HashMap;

public final class MapCache
{
  public MapCache()
  {
    // The maps are created but not kept.
    new HashMap<>();
    new HashMap<>();
    new HashMap<>();
    new HashMap<>();
    new HashMap<>();
    new HashMap<>();
    new HashMap<>();
  }
}
