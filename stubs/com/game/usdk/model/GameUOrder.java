// Stand-in for the game SDK's payment order; no registry serves the SDK. It keeps what it is
// given, in order, so that a logged order shows its fields.
package com.game.usdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameUOrder {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setCpOrderId(String cpOrderId) { fields.put("cpOrderId", cpOrderId); }
    public void setProductId(String productId) { fields.put("productId", productId); }
    public void setProductName(String productName) { fields.put("productName", productName); }
    public void setRealPayMoney(float realPayMoney) { fields.put("realPayMoney", realPayMoney); }
    public void setRadio(int radio) { fields.put("radio", radio); }
    public void setServerId(int serverId) { fields.put("serverId", serverId); }
    public void setServerName(String serverName) { fields.put("serverName", serverName); }
    public void setRoleId(String roleId) { fields.put("roleId", roleId); }
    public void setRoleName(String roleName) { fields.put("roleName", roleName); }
    public void setOrderTime(String orderTime) { fields.put("orderTime", orderTime); }
    public void setSign(String sign) { fields.put("sign", sign); }
    public void setExt(String ext) { fields.put("ext", ext); }

    @Override
    public String toString() {
        return "GameUOrder" + fields;
    }
}
