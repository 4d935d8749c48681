"""python patterner2.py SITES MIRNAS: prints one pairing pattern per pair of aligned rows, one
letter per column: M a Watson-Crick pair (the miRNA row is reverse-complemented, so the same
base), W a G:U wobble, - a gap in either row, X any other mismatch."""
import sys

WOBBLES = {("G", "A"), ("U", "C")}


def pattern(site, mirna):
    letters = []
    for s, m in zip(site.upper(), mirna.upper()):
        if s == "-" or m == "-":
            letters.append("-")
        elif s == m:
            letters.append("M")
        elif (s, m) in WOBBLES:
            letters.append("W")
        else:
            letters.append("X")
    return "".join(letters)


with open(sys.argv[1]) as sites, open(sys.argv[2]) as mirnas:
    for site, mirna in zip(sites, mirnas):
        print(pattern(site.strip(), mirna.strip()))
