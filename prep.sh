# Unpacks the AARs/jars that Ivy put in target/default into target/classes (fresh each build),
# then Debian's aapt makes the R classes and the resource apk that Robolectric loads.
set -e; cd target; rm -rf classes aar r; mkdir -p classes r
for f in default/*.aar; do d=aar/${f#*/}; mkdir -p $d; unzip -qo $f -d $d; done
J="aar/*/classes.jar aar/*/libs/*.jar default/*.jar"
for j in $J; do [ ! -f $j ] || unzip -qo $j -d classes; done
rm -rf classes/META-INF/services classes/META-INF/versions classes/module-info.class
for j in $J; do for s in $(unzip -Z1 $j 'META-INF/services/*' 2>/dev/null | grep -v /$); do
 mkdir -p classes/${s%/*}; { unzip -p $j $s; echo; } >> classes/$s; done; done
S=; P=
for d in aar/*/; do [ -s $d/R.txt ] || continue; P=$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
 [ ! -d $d/res ] || { S="$S -S $d/res"; sed -i 's/<id name=/<item type="id" name=/; /android:lStar/d' $d/res/values/values.xml 2>/dev/null || true; }; done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -A ../src/main/assets \
 -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages ${P#:} -F app.ap_ $S
javac -nowarn -d classes $(find r -name R.java)
