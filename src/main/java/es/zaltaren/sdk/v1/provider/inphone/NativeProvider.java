/*
 * Wraps the native core for the in-phone server. Loading finds the building's model file and one
 * cartography directory per floor, in ascending numeric floor order, and passes them to the core.
 * Outgoing messages are serialized to bytes before they reach the core. The owner assigns the
 * callback field, and NativeCore reads it when responses arrive.
 */
package es.zaltaren.sdk.v1.provider.inphone;

import es.zaltaren.sdk.communication.data.ModelFileLocator;
import es.zaltaren.sdk.model.location.internal.BuildingModel;
import es.zaltaren.sdk.utils.common.CartographyCache;
import es.zaltaren.sdk.v1.messages.Messages;
import es.zaltaren.sdk.v1.provider.common.ProviderCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Wraps the embedded in-phone server running in native code.
 */
final class NativeProvider {

  private static final String TAG = NativeCore.class.getSimpleName();
  private NativeCore core;
  private ModelFileLocator storage;
  /**
   * Package-private so InphoneServer can set it after construction; it stays null until then.
   */
  ProviderCallback provider;

  NativeProvider(final ModelFileLocator storage) {
    this.storage = storage;
    // The core keeps this instance so it can reach the provider callback.
    this.core = new NativeCore(this);
  }

  static void logError(final String error) {
    // Native errors are not reported.
  }

  final void stop() {
    core.stop();
  }

  final void loadLocation(final BuildingModel building) {

    CartographyCache cfile = new CartographyCache(building, storage);
    // The model file is found by building identifier, and the cartographies sit under the cache
    // directory.
    final String model = storage.modelFile(building.identifier).getAbsolutePath();
    final String basepath = cfile.dir.getAbsolutePath();
    final String[] cartographies = cartographiesOf(cfile, basepath);
    core.load(model, cartographies);
  }

  // Cartography paths of all floors, sorted by numeric floor name.
  private String[] cartographiesOf(final CartographyCache cfile, final String basepath) {
    final ArrayList<String> floortags = cfile.listFloorNames();
    final String cartographies[] = new String[floortags.size()];

    ArrayList<Integer> floors = new ArrayList<>();
    for (final String floor : floortags) {
      // Integer.valueOf throws NumberFormatException for a non-numeric floor name, so every floor
      // directory name must be an integer.
      final int floorId = Integer.valueOf(floor);
      floors.add(floorId);
    }
    // Sorting numerically orders 10, -1, 2 as -1, 2, 10 rather than lexically; converting back
    // also turns a name such as "01" into "1".
    Collections.sort(floors);
    ArrayList<String> floorNames = new ArrayList<>();
    for (final Integer i : floors) {
      final String floor = String.valueOf(i);
      floorNames.add(floor);
    }

    for (int i = 0; i < floorNames.size(); i++) {
      // Each entry is basepath, a slash and the floor name, in the sorted floor order.
      cartographies[i] = basepath + "/" + floorNames.get(i);
    }

    return cartographies;
  }

  final void sendMessage(final Messages.ZaltarenMessage message) {
    final byte[] data = message.toByteArray();
    core.sendProtobufMessage(data);
  }
}
