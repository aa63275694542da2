package compose.capture

import androidx.compose.ui.layout.ModifierInfo

/**
 * Only modifierHash feeds the layout-change check. modifierInfo is read just for its coordinates
 * during capture.
 */
class ModifierInfoData constructor(
    val modifierHash: Int,
    val modifierInfo: ModifierInfo,
) {

    /**
     * Both must match, so entries with equal hashes but different infos are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifierInfoData) return false

        if (modifierHash != other.modifierHash) return false
        if (modifierInfo != other.modifierInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = modifierHash.hashCode()
        result = 31 * result + modifierInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModifierInfoData(hashCode=$modifierHash, modifierInfo=$modifierInfo)"
    }

}
