/*
 * Value row of the model_aps table: a building id, a type and a numeric id, which together form
 * the table's primary key. ModelApDao_Impl reads the package-private fields directly when it binds
 * an insert.
 */
package es.zaltaren.sdk.internal.db;

import java.util.Objects;

public final class ModelAp {
    final String buildingId;
    final String type;
    final long id;

    public ModelAp(String buildingId, String type, long id) {
        this.buildingId = buildingId;
        this.type = type;
        this.id = id;
    }

    @Override
    public boolean equals(Object o){
        if (this != o && (!(o instanceof ModelAp) || !Objects.equals(buildingId, ((ModelAp) o).buildingId) || !Objects.equals(type, ((ModelAp) o).type) || id != ((ModelAp) o).id)){
            return false;
        }
        return true;
    }
    @Override
    public int hashCode(){
        int result = (buildingId != null ? buildingId.hashCode() : 0) * 31;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        // The long id is folded to 32 bits by XOR of its halves: id 4294967297 gives 4294967296
        // before the cast, which becomes 0.
        return result + (int) (id ^ (id >>> 32));
    }
    @Override
    public String toString(){
        return "ModelAp(buildingId=" + buildingId + ", type=" + type + ", id=" + id + ")";
    }
}
