// x・y・z軸周りの角度(ラジアン)。addで2πに丸めない
public class Angle3d extends Point3d {
}
