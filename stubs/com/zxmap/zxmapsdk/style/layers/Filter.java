// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.layers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.Geometry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Layer filters in the classic style-spec array form (["==", key, value], ["all", ...] ...).
 * The factories are used by the stand-in itself (style documents, com.zx.zxmap's FilterTool and
 * MapTool); the app only handles {@link Statement} values.
 *
 * <p>Evaluation is deliberately lenient about types: "500103" equals 500103, and numeric text
 * compares as a number. The key "$type" reads the geometry type (Point, LineString, Polygon).
 */
public final class Filter {
    private Filter() {
    }

    /** One filter expression. */
    public static class Statement {
        private final String operator;
        private final String key;
        private final Object[] values;
        private final Statement[] statements;

        Statement(String operator, String key, Object[] values, Statement[] statements) {
            this.operator = operator;
            this.key = key;
            this.values = values == null ? new Object[0] : values.clone();
            this.statements = statements == null ? new Statement[0] : statements.clone();
        }

        /** The expression as nested arrays, e.g. ["any", ["==", "qxdm", "500103"], ...]. */
        public Object[] toArray() {
            List<Object> list = new ArrayList<>();
            list.add(operator);
            if (key != null) {
                list.add(key);
                list.addAll(Arrays.asList(values));
            } else {
                for (Statement s : statements) {
                    list.add(s.toArray());
                }
            }
            return list.toArray();
        }

        /** Whether the feature passes this filter. Used by the stand-in's queries. */
        public boolean matches(Feature feature) {
            switch (operator) {
                case "all":
                    for (Statement s : statements) {
                        if (!s.matches(feature)) {
                            return false;
                        }
                    }
                    return true;
                case "any":
                    for (Statement s : statements) {
                        if (s.matches(feature)) {
                            return true;
                        }
                    }
                    return false;
                case "none":
                    for (Statement s : statements) {
                        if (s.matches(feature)) {
                            return false;
                        }
                    }
                    return true;
                case "has":
                    return valueOf(feature) != null;
                case "!has":
                    return valueOf(feature) == null;
                case "==":
                    return same(valueOf(feature), values[0]);
                case "!=":
                    return !same(valueOf(feature), values[0]);
                case "in":
                case "!in": {
                    Object actual = valueOf(feature);
                    boolean found = false;
                    for (Object v : values) {
                        if (same(actual, v)) {
                            found = true;
                            break;
                        }
                    }
                    return operator.equals("in") == found;
                }
                case ">":
                case ">=":
                case "<":
                case "<=": {
                    Integer c = compare(valueOf(feature), values[0]);
                    if (c == null) {
                        return false;
                    }
                    switch (operator) {
                        case ">":
                            return c > 0;
                        case ">=":
                            return c >= 0;
                        case "<":
                            return c < 0;
                        default:
                            return c <= 0;
                    }
                }
                default:
                    return true;
            }
        }

        private Object valueOf(Feature feature) {
            if (feature == null) {
                return null;
            }
            if ("$type".equals(key)) {
                Geometry g = feature.getGeometry();
                if (g == null) {
                    return null;
                }
                String type = g.getType();
                return type.startsWith("Multi") ? type.substring(5) : type;
            }
            JsonElement e = feature.getProperty(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            if (e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                if (p.isBoolean()) {
                    return p.getAsBoolean();
                }
                if (p.isNumber()) {
                    return p.getAsNumber();
                }
                return p.getAsString();
            }
            return e.toString();
        }

        private static BigDecimal number(Object o) {
            if (o instanceof Number || o instanceof String) {
                try {
                    return new BigDecimal(o.toString().trim());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }

        private static boolean same(Object a, Object b) {
            if (a == null || b == null) {
                return a == b;
            }
            BigDecimal x = number(a);
            BigDecimal y = number(b);
            if (x != null && y != null) {
                return x.compareTo(y) == 0;
            }
            return a.toString().equals(b.toString());
        }

        private static Integer compare(Object a, Object b) {
            if (a == null || b == null) {
                return null;
            }
            BigDecimal x = number(a);
            BigDecimal y = number(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return a.toString().compareTo(b.toString());
        }

        @Override
        public String toString() {
            return Arrays.deepToString(toArray());
        }
    }

    public static Statement all(Statement... statements) {
        return new Statement("all", null, null, statements);
    }

    public static Statement any(Statement... statements) {
        return new Statement("any", null, null, statements);
    }

    public static Statement none(Statement... statements) {
        return new Statement("none", null, null, statements);
    }

    public static Statement has(String key) {
        return new Statement("has", key, null, null);
    }

    public static Statement notHas(String key) {
        return new Statement("!has", key, null, null);
    }

    public static Statement eq(String key, Object value) {
        return new Statement("==", key, new Object[]{value}, null);
    }

    public static Statement neq(String key, Object value) {
        return new Statement("!=", key, new Object[]{value}, null);
    }

    public static Statement gt(String key, Object value) {
        return new Statement(">", key, new Object[]{value}, null);
    }

    public static Statement gte(String key, Object value) {
        return new Statement(">=", key, new Object[]{value}, null);
    }

    public static Statement lt(String key, Object value) {
        return new Statement("<", key, new Object[]{value}, null);
    }

    public static Statement lte(String key, Object value) {
        return new Statement("<=", key, new Object[]{value}, null);
    }

    public static Statement in(String key, Object... values) {
        return new Statement("in", key, values, null);
    }

    public static Statement notIn(String key, Object... values) {
        return new Statement("!in", key, values, null);
    }
}
