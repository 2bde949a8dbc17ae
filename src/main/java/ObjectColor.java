// FilledIndexPolygonの色を使わないコンストラクタの引数型
public class ObjectColor {
}
